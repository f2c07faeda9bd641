/*
 * Uploads local files to one object storage bucket asynchronously through the Alibaba Cloud OSS
 * Android SDK and relays progress, success and failure to a single listener. The constructor
 * builds the credential provider, the two SDK callbacks and the client configuration, and then
 * creates the client from them. addUpdataItem wraps a key and a local path into a put request and
 * starts it. The SDK callbacks read ossCallback only when they fire, so the listener may be set
 * before or after an upload starts. Only the latest task is kept, so cancelling reaches only the
 * most recent upload.
 */
package com.belrivel.app.action;

import android.app.Activity;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public class OSSUpdataAction {
    private final String endpoint = "http://oss-cn-beijing.aliyuncs.com/";

    private String accessKeyId = "YOUR_ACCESS_KEY_ID";
    private String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
    /**
     * Every put request built by addUpdataItem targets this bucket.
     */
    private String bucket = "yewuquan";

    /**
     * May be null: each forwarding callback checks it and then drops the event, but the failure is
     * still logged.
     */
    private OSSCallback ossCallback;
    private OSS oss;
    private OSSCredentialProvider credentialProvider;
    private ClientConfiguration conf;
    /**
     * Holds only the most recently started upload, because each addUpdataItem call overwrites it.
     * It stays null until the first upload.
     */
    private OSSAsyncTask task;
    private OSSCompletedCallback ossCompletedCallback;
    private OSSProgressCallback ossProgressCallback;


    public OSSUpdataAction(Activity activity) {
        credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);

        // One completion callback is shared by every upload, so results from several concurrent
        // uploads all reach the same listener.
        ossCompletedCallback = new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (ossCallback != null)
                    ossCallback.onSuccess(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The listener is told first, then the error is logged. Either exception may be
                // null, depending on whether the failure was local or came from the server.
                if (ossCallback != null)
                    ossCallback.onFailure(request, clientExcepion, serviceException);

                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
            }
        };

        ossProgressCallback = new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                if (ossCallback != null)
                    ossCallback.onProgress(request, currentSize, totalSize);
            }
        };

        // Timeouts are in milliseconds, so 15 * 1000 gives 15000 ms.
        conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // Socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次

        // The client takes the configuration and credentials as arguments, so it must be built
        // after both are set.
        oss = new OSSClient(activity, endpoint, credentialProvider, conf);
    }

    /**
     * oss_path becomes the object key in the bucket and updata_path is the local file to send. The
     * call returns at once, and the outcome arrives later through the shared callbacks.
     */
    public void addUpdataItem(String oss_path, String updata_path) {
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucket, oss_path, updata_path);

        // 设置进度回调
        put.setProgressCallback(ossProgressCallback);

        // 异步上传
        task = oss.asyncPutObject(put, ossCompletedCallback);
    }

    public OSS getOSS() {
        return oss;
    }

    /**
     * Returns null if no upload has been started yet.
     */
    public OSSAsyncTask getOSSAsyncTask() {
        return task;
    }

    public void setOSSCallback(OSSCallback ossCallback) {
        this.ossCallback = ossCallback;
    }

    /**
     * Cancels only the task stored last; it does nothing when no upload has started.
     */
    public void cancel() {
        if (task != null)
            task.cancel();
    }

    /**
     * Does the same as cancel, for use when the owning screen is torn down.
     */
    public void onDestory() {
        if (task != null)
            task.cancel();
    }

    /**
     * Mirrors the three SDK callbacks, so one listener sees progress, success and failure for
     * every upload made through this object.
     */
    public interface OSSCallback {
        void onProgress(PutObjectRequest request, long currentSize, long totalSize);

        void onSuccess(PutObjectRequest request, PutObjectResult result);

        void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException);
    }
}
