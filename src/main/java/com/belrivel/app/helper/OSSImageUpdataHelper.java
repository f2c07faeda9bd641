/*
 * Uploads a list of images one at a time behind a full-screen progress popup and reports the
 * resulting names. onOssUpdataSuccess handles each item: remote paths are kept, local files are
 * shrunk into OutputPath and queued on OSSUpdataAction, and that upload's success callback calls
 * onOssUpdataSuccess again for the next item. Progress and step messages go through handler, so
 * the popup's views change on the thread that built them. A -3 message ends the run by closing the
 * popup and passing updataedList to the success listener.
 */
package com.belrivel.app.helper;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.belrivel.app.BaseApplication;
import com.belrivel.app.R;
import com.belrivel.app.action.OSSUpdataAction;
import com.belrivel.app.selector.ImageBean;
import com.belrivel.app.utils.ImageFactory;
import com.belrivel.app.utils.StringUtils;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class OSSImageUpdataHelper {
    public interface OnSuccessUpdataToServer {
        void updataToServer(ArrayList<String> uploadedPhotos);
    }

    public interface OnUpdataFailed {
        void updataFailed();
    }

    protected Activity activity;

    protected ArrayList<ImageBean> lists;

    protected LinearLayout background;

    protected TextView updataInfo, updataPersent;
    protected SeekBar updataSeek;

    /**
     * Both start at -1. currentUpdataLocation indexes lists and reaches 0 on the first
     * onOssUpdataSuccess; currentUpdataPhoto is the step count shown to the user, raised by each
     * -1 message.
     */
    protected int currentUpdataPhoto = -1, currentUpdataLocation = -1;

    protected PopupWindow popupWindow = null;
    protected View popView = null;
    private View anchorView;

    OnSuccessUpdataToServer onSuccessUpdataToServer;

    OnUpdataFailed onUpdataFailed;

    private final String info = "上传进度提示:";

    private String id = BaseApplication.basePreferences.getUID() + "_";

    public final String OutputPath = Environment.getExternalStorageDirectory()
            + "/YeWuQuan/Compress/";
    public String OSSFolder = "";

    private ImageFactory imageFactory;

    private OSSUpdataAction updataAction;

    /**
     * Holds one entry per handled item, in list order: the original path for remote items, or the
     * generated name without OSSFolder for uploaded ones.
     */
    public ArrayList<String> updataedList = new ArrayList<String>();

    public OSSImageUpdataHelper(Activity activity,
                                View anchorView,
                                ArrayList<ImageBean> lists,
                                String ossFolder) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.lists = lists;
        // With nothing to upload, no popup is built and only -3 is queued. Because the message
        // waits on this thread's looper, a success listener set right after construction still
        // receives the empty list.
        if (lists == null || lists.size() == 0) {
            handler.sendEmptyMessage(-3);
        } else {
            OSSFolder = ossFolder;
            updataAction = new OSSUpdataAction(activity);
            updataAction.setOSSCallback(ossCallback);
            initPopWindow();
            handler.sendEmptyMessage(-1);
            submit();
        }
    }

    OSSUpdataAction.OSSCallback ossCallback = new OSSUpdataAction.OSSCallback() {
        @Override
        public void onProgress(PutObjectRequest putObjectRequest, long currentSize,
                               long totalSize) {
            // Turns bytes sent into a percent for handler; for example, 512 of 2048 gives 0.25 and
            // message 25. Codes from 0 upward are progress, and negative codes are commands.
            float temp = (float) currentSize / (float) totalSize;
            handler.sendEmptyMessage((int) (temp * 100));
        }

        @Override
        public void onSuccess(PutObjectRequest putObjectRequest,
                              PutObjectResult putObjectResult) {
            onOssUpdataSuccess();
        }

        @Override
        public void onFailure(PutObjectRequest putObjectRequest,
                              ClientException clientExcepion,
                              ServiceException serviceException) {
            // A failure ends the chain. The remaining items are not uploaded and the success
            // listener is not called. The upload calls back on its own thread, so the popup, the
            // toast and the failure listener run on the activity's.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    popupWindow.dismiss();
                    Toast.makeText(activity, "上传失败请重新上传", Toast.LENGTH_SHORT).show();
                    if (onUpdataFailed != null) {
                        onUpdataFailed.updataFailed();
                    }
                }
            });
        }
    };

    private void onOssUpdataSuccess() {
        // The index stops advancing at lists.size(), so a call after the last item keeps it there
        // and falls into the -3 branch.
        if (currentUpdataLocation < lists.size()) {
            currentUpdataLocation += 1;
            Log.e("onOssUpdataSuccess1", "currentUpdataLocation=" + currentUpdataLocation);
        }
        if (currentUpdataLocation < lists.size()) {
            Log.e("onOssUpdataSuccess4", lists.get(currentUpdataLocation).path);
            // A path starting with "http:" is kept as it is: the path is recorded and recursion
            // moves to the next item, with no upload callback involved.
            if (lists.get(currentUpdataLocation).path.startsWith("http:")) {
                handler.sendEmptyMessage(-1);
                updataedList.add(lists.get(currentUpdataLocation).path);
                onOssUpdataSuccess();
                Log.e("onOssUpdataSuccess2", "currentUpdataLocation");
            } else {
                Log.e("onOssUpdataSuccess3", "updata++");
                handler.sendEmptyMessage(-1);
                // The name joins the per-user prefix, the current time in milliseconds and what
                // StringUtils.getEndcase returns for the item's name. It names both the compressed
                // file and, after OSSFolder, the object key.
                String name = id + System.currentTimeMillis()
                        + StringUtils.getEndcase(lists.get(currentUpdataLocation).name);
                updataedList.add(name);
                try {
                    // The image is first scaled with 720 by 720 limits into OutputPath, and the
                    // compressed copy is what gets uploaded.
                    imageFactory.ratioAndGenThumb(lists.get(currentUpdataLocation).path,
                            OutputPath + name, 720F, 720F, false);
                    updataAction.addUpdataItem(OSSFolder + name, OutputPath + name);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // The name is removed again so the list does not hold the item that failed.
                    // The chain stops here and the success listener is not called.
                    updataedList.remove(name);
                    popupWindow.dismiss();
                    Toast.makeText(activity, "上传失败请重新上传", Toast.LENGTH_SHORT).show();
                    if (onUpdataFailed != null) {
                        onUpdataFailed.updataFailed();
                    }
                }
            }
        } else {
            handler.sendEmptyMessage(-3);
        }
    }

    public void setOnSuccessUpdataToServer(OnSuccessUpdataToServer onSuccessUpdataToServer) {
        this.onSuccessUpdataToServer = onSuccessUpdataToServer;
    }

    public void setOnUpdataFailed(OnUpdataFailed onUpdataFailed) {
        this.onUpdataFailed = onUpdataFailed;
    }

    public void submit() {
        imageFactory = new ImageFactory(OutputPath);
        setInfo("正在为您处理上传内容");
        onOssUpdataSuccess();
    }

    private void setInfo(String s) {
        updataInfo.setText(info + s);
    }

    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what > -1) {
                updataPersent.setText(msg.what + "%");
                updataSeek.setProgress(msg.what);
            } else {
                if (msg.what == -1) {
                    // The constructor's -1 moves the count from -1 to 0, and the first item's -1
                    // moves it to 1, so the first photo is shown as number 1.
                    currentUpdataPhoto += 1;
                    setInfo("正在为您上传第" + currentUpdataPhoto + "张照片");
                } else if (msg.what == -3) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    // Compressed files are deleted only when a success listener is set, and only
                    // after it has received the list.
                    if (onSuccessUpdataToServer != null) {
                        onSuccessUpdataToServer.updataToServer(updataedList);
                        // no compressor exists when there was nothing to upload
                        if (imageFactory != null) {
                            imageFactory.delAllFile(OutputPath);
                        }
                    }
                }
            }
        }

        ;
    };

    private void initPopWindow() {
        // The popup views are built once and reused; later calls only show the popup again over
        // anchorView.
        if (popupWindow == null) {
            popView = activity.getLayoutInflater().inflate(
                    R.layout.popwindow_upload, null);
            popView = ScaleScreenHelperFactory.getInstance().loadView((ViewGroup) popView);
            popupWindow = new PopupWindow(popView,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            updataInfo = (TextView) popView.findViewById(R.id.updata_info);
            updataPersent = (TextView) popView.findViewById(R.id.updata_persent);
            updataSeek = (SeekBar) popView.findViewById(R.id.updata_seek);
            background = (LinearLayout) popView.findViewById(R.id.background);
        }
        popupWindow.showAtLocation(anchorView, 3 | 0, 0, 0);
    }
}
