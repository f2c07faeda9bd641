/*
 * Stand-in for afinal's FinalHttp (net.tsz.afinal), which no registry serves. It does real HTTP with
 * the JDK's HttpURLConnection on a worker pool: GET sends no body, POST sends the AjaxParams as
 * application/x-www-form-urlencoded UTF-8. onStart, onLoading and the result run on the main looper:
 * onSuccess(body) on a 2xx reply, otherwise onFailure(exception, HTTP status or 0, message). A request
 * that fails without a reply is tried again up to the retry count.
 * The system property app.server (a base URL such as http://127.0.0.1:8765) replaces the scheme and
 * host of every address the code names; path and query are kept.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FinalHttp {

    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(5, r -> {
        Thread t = new Thread(r, "FinalHttp");
        t.setDaemon(true);
        return t;
    });

    private int timeout = 10 * 1000;
    private int retryCount = 5;

    /** Connect and read timeout, in milliseconds. */
    public void configTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** How many more times a request that got no reply is tried. */
    public void configRequestExecutionRetryCount(int count) {
        this.retryCount = count;
    }

    public void get(String url, AjaxCallBack<? extends Object> callBack) {
        send("GET", url, null, callBack);
    }

    public void post(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
        send("POST", url, params == null ? "" : params.getParamString(), callBack);
    }

    /** The address with its scheme and host replaced by the app.server setting, if one is set. */
    static String resolve(String url) {
        String server = System.getProperty("app.server");
        if (server == null || server.trim().isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        if (scheme < 0) {
            return url;
        }
        int end = url.length();
        for (char c : new char[]{'/', '?', '#'}) {
            int i = url.indexOf(c, scheme + 3);
            if (i >= 0 && i < end) {
                end = i;
            }
        }
        String base = server.trim().replaceAll("/+$", "");
        String rest = url.substring(end);
        return base + (rest.isEmpty() || rest.charAt(0) == '/' ? rest : "/" + rest);
    }

    @SuppressWarnings("unchecked")
    private void send(final String method, final String url, final String body, AjaxCallBack<? extends Object> callBack) {
        final AjaxCallBack<Object> back = (AjaxCallBack<Object>) callBack;
        final int timeout = this.timeout;
        final int retries = Math.max(0, retryCount);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        back.onStart();
                    }
                });
                IOException last = null;
                for (int attempt = 0; attempt <= retries; attempt++) {
                    try {
                        exchange(method, resolve(url), body, timeout, back);
                        return;
                    } catch (IOException e) {
                        last = e;
                    }
                }
                final IOException error = last;
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        back.onFailure(error, 0, String.valueOf(error.getMessage()));
                    }
                });
            }
        });
    }

    /** One try; throws only when no reply came, so that the caller may try again. */
    private void exchange(String method, String url, String body, int timeout, final AjaxCallBack<Object> back) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (body != null) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                connection.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            final int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            final String reply = read(in, connection.getContentLengthLong(), back);
            if (status / 100 == 2) {
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        back.onSuccess(reply);
                    }
                });
            } else {
                final String message = status + " " + connection.getResponseMessage();
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        back.onFailure(new IOException(message + (reply.isEmpty() ? "" : ": " + reply)), status, message);
                    }
                });
            }
        } finally {
            connection.disconnect();
        }
    }

    private String read(InputStream in, final long count, final AjaxCallBack<Object> back) throws IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        long reported = 0;
        long reportedSize = -1;
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                long now = System.currentTimeMillis();
                if (back.isProgress() && now - reported >= back.getRate()) {
                    reported = now;
                    reportedSize = out.size();
                    loading(back, count, reportedSize);
                }
            }
        } finally {
            in.close();
        }
        if (back.isProgress() && reportedSize != out.size()) {
            loading(back, count, out.size());
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private void loading(final AjaxCallBack<Object> back, final long count, final long current) {
        onMain(new Runnable() {
            @Override
            public void run() {
                back.onLoading(count, current);
            }
        });
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
