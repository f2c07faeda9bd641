/*
 * Sends HTTP requests to the server and hands the response text back to the caller. Three
 * constructors start an asynchronous afinal request as soon as the object is built: a plain GET, a
 * GET that can show and hide a progress dialog, or a form POST that can do the same. The callback
 * fields are read only when the response arrives, so the matching setter must be called right
 * after construction. The synchronous multipart post() method is used through the no-argument
 * constructor and returns the body, or null.
 */
package com.belrivel.app.api;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.belrivel.app.R;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 向服务器请求数据
 *
 */
public class GetNetDate {

    /**
     * Created in the GET onStart when starpro is true, and dismissed on success or failure only
     * when endpro is true, so one request can show the dialog and a later one can close it.
     */
    public MyProgressBar getdialog;

    /**
     * Works the same way as getdialog, but for the POST path.
     */
    public MyProgressBar postdialog;
    private GetCallBack getCallback;
    private GetCallBackAll backAll;
    private PostCallBack postCallback;

    /**
     * Starts no request. This constructor is for calling post() directly.
     */
    public GetNetDate() {

    }

    /**
     * Reports through backAll, so call setonGetChangeAll before the response can arrive.
     */
    public GetNetDate(String url, Context context) {
        GetDateAll(url, context);
    }

    /**
     * Reports success through getCallback, which is set with setonGetChange.
     */
    public GetNetDate(String url, boolean starpro, boolean endpro, Context context) {
        GetDate(url, starpro, endpro, context);
    }

    /**
     * Reports through postCallback, which is set with setonPostChange.
     */
    public GetNetDate(String url, AjaxParams ajaxParams, boolean starpro, boolean endpro, Context context) {
        PostDate(url, ajaxParams, starpro, endpro, context);
    }

    @SuppressWarnings("deprecation")
    public String post(String actionUrl, Map<String, Object> params) {
        String result = null;
        // A new random boundary is made for each request, so field values are very unlikely to
        // contain it.
        String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
        String PREFIX = "--", LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data"; // 内容类型
        HttpURLConnection conn = null;
        try {
            URL url = new URL(actionUrl);
            conn = (HttpURLConnection) url.openConnection();
            // Chunked mode streams the body in 256 KB chunks, so the total length never has to be
            // known in advance.
            conn.setChunkedStreamingMode(256 * 1024);// 256KB
            conn.setDoInput(true); // 允许输入流
            conn.setDoOutput(true); // 允许输出流
            conn.setUseCaches(false); // 不允许使用缓存
            conn.setRequestMethod("POST"); // 请求方式
            conn.setRequestProperty("Connection", "Keep-Alive");// 维持长连接

            conn.setRequestProperty("Charset", "utf-8"); // 设置编码
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            StringBuilder sb = new StringBuilder();

            // When params is null or empty, the body holds only the closing boundary.
            if (params != null && params.size() > 0) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {// 构建表单字段内容
                    sb.append(PREFIX);
                    sb.append(BOUNDARY);
                    sb.append(LINE_END);
                    // Each part is written as "--BOUNDARY", the disposition line, a Content-Type
                    // line, a blank line, the value and CRLF. A null value is appended as the text
                    // "null".
                    sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\";" + LINE_END);
                    sb.append("Content-Type:text/html" + LINE_END);
                    sb.append(LINE_END);
                    sb.append(entry.getValue());
                    sb.append(LINE_END);

                }
                // getBytes() encodes with the platform default charset, whatever the Charset
                // header says.
                dos.write(sb.toString().getBytes());
                Log.d("JSON", sb.toString());
            }

            // 请求结束标志
            dos.writeBytes(PREFIX + BOUNDARY + PREFIX + LINE_END);// 数据结束标志
            dos.flush();
            dos.close();

            int res = conn.getResponseCode();
            Log.v("POST---CODE", res + "");
            // Any status other than 200 leaves result as null. An exception from the code above
            // also ends in null, after the stack trace is printed.
            if (res == 200) {
                InputStream input = conn.getInputStream();
                try {
                    result = InputStreamTOString(input);
                } finally {
                    input.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }

    /**
     * readLine drops line terminators, so a reply of "a\nb" comes back as "ab". The bytes are
     * decoded with the platform default charset.
     */
    private static String InputStreamTOString(InputStream in) throws Exception {

        BufferedReader streamReader = new BufferedReader(new InputStreamReader(in));
        StringBuffer responseStrBuilder = new StringBuffer();

        String inputStr;
        while ((inputStr = streamReader.readLine()) != null)
            responseStrBuilder.append(inputStr);

        Log.v("JSON", responseStrBuilder.toString());
        return responseStrBuilder.toString();

    }


    private void GetDate(String url, final boolean starpro, final boolean endpro, final Context context) {
        FinalHttp http = new FinalHttp();
        // Up to three retries with timeout 5000. PostDate configures neither of these.
        http.configRequestExecutionRetryCount(3);
        http.configTimeout(5000);
        http.get(url, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                // Only dismisses the dialog when endpro is true. The toast is always shown, and
                // getCallback has no failure method, so the caller is not told of the failure.
                try {
                    if (endpro) {
                        if (getdialog != null) {
                            getdialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                Toast.makeText(context, "网络链接超时，请检查网络！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart() {
                try {
                    if (starpro) {
                        // The dialog is built in onStart, so getdialog stays null until the
                        // request actually begins.
                        getdialog = new MyProgressBar(context, R.style.dialog);
                        getdialog.setCancelable(false);
                        getdialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSuccess(String t) {
                // The caller's callback runs before the dialog is dismissed, so its work happens
                // while the dialog is still on screen.
                if (getCallback != null) {
                    getCallback.onGetSuccess(t);
                }
                try {
                    if (endpro) {
                        if (getdialog != null) {
                            getdialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Shows no dialog. On failure it notifies backAll first and then shows the same toast as
     * GetDate.
     */
    private void GetDateAll(String url, final Context context) {
        FinalHttp http = new FinalHttp();
        http.configRequestExecutionRetryCount(3);
        http.configTimeout(5000);
        http.get(url, new AjaxCallBack<String>() {
            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

                if (backAll != null) {
                    backAll.onGetFailure();
                }
                Toast.makeText(context, "网络链接超时，请检查网络！", Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onSuccess(String t) {
                if (backAll != null) {
                    backAll.onGetSuccess(t);
                }

            }
        });

    }

    private void PostDate(String url, AjaxParams ajaxParams, final boolean starpro,
                          final boolean endpro, final Context context) {
        FinalHttp http = new FinalHttp();
        http.post(url, ajaxParams, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {

                // Unlike the GET paths, a failed POST shows no toast. The caller learns of it only
                // through onPostFailure.
                if (endpro) {
                    if (postdialog != null) {
                        postdialog.dismiss();
                    }
                }
                if (postCallback != null) {
                    postCallback.onPostFailure();
                }
            }

            @Override
            public void onStart() {
                if (starpro) {
                    postdialog = new MyProgressBar(context, R.style.dialog);
                    postdialog.setCancelable(false);
                    postdialog.show();
                }
            }

            @Override
            public void onSuccess(String t) {
                if (postCallback != null) {
                    postCallback.onPostSuccess(t);
                }
                if (endpro) {
                    if (postdialog != null) {
                        postdialog.dismiss();
                    }
                }
            }

        });
    }


    /**
     * Success-only callback for the GET constructor that takes dialog flags.
     */
    public interface GetCallBack {
        void onGetSuccess(String result);
    }

    /**
     * Callback for the plain GET constructor, with both success and failure.
     */
    public interface GetCallBackAll {
        void onGetSuccess(String result);

        void onGetFailure();
    }

    /**
     * Callback for the POST constructor. It receives the response text or a failure notice.
     */
    public interface PostCallBack {
        void onPostSuccess(String result);

        void onPostFailure();
    }

    /**
     * The field is read when the response arrives, so setting it after construction still works as
     * long as that happens first.
     */
    public void setonGetChange(GetCallBack getCallback) {
        this.getCallback = getCallback;
    }

    public void setonPostChange(PostCallBack postCallback) {
        this.postCallback = postCallback;
    }

    public void setonGetChangeAll(GetCallBackAll backAll) {
        this.backAll = backAll;
    }
}
