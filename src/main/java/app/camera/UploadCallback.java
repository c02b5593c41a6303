/*
 * Receives the completion of one asynchronous OSS put. Each instance is built for a single upload
 * and holds that upload's start time, task, path and size in KB. Success and failure both go
 * through OssUploader.buildResult, so the screen receives the same UploadResult shape either way.
 * That result is passed to ToygerActivity.a on the activity of the listener, which is treated as
 * an UploadSession.
 */
package app.camera;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alipay.zoloz.toyger.ToygerLog;

/**
 * Reports an asynchronous put to the session's screen, as OssUploader reports a synchronous one.
 */
public final class UploadCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    private final OssUploader uploader;
    private final long startTime;
    private final OssUploader.UploadListener listener;
    private final OssUploader.UploadTask task;
    private final String path;
    private final long sizeKb;

    public UploadCallback(OssUploader uploader, long startTime, OssUploader.UploadListener listener,
                          OssUploader.UploadTask task, String path, long sizeKb) {
        this.uploader = uploader;
        this.startTime = startTime;
        this.listener = listener;
        this.task = task;
        this.path = path;
        this.sizeKb = sizeKb;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // On success the message is empty and the HTTP status code is used as the code. The
        // elapsed time is measured in ms from the startTime given at construction.
        report("onUploadSuccess: ", OssUploader.buildResult(true, "", String.valueOf(result.getStatusCode()),
                System.currentTimeMillis() - startTime, OssUploader.typeName(task.type), path, sizeKb));
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException ce, ServiceException se) {
        // Prefers the service exception's message, then the client exception's, and falls back to
        // empty text when both are null. The code comes only from the service exception, so a
        // network-only failure reports an empty code.
        String message = se != null ? se.getMessage() : ce != null ? ce.getMessage() : "";
        String code = se != null ? String.valueOf(se.getErrorCode()) : "";
        report("onUploadError: ", OssUploader.buildResult(false, message, code,
                System.currentTimeMillis() - startTime, OssUploader.typeName(task.type), path, sizeKb));
    }

    /**
     * Does nothing when there is no listener. The listener is cast to UploadSession to reach its
     * activity, so any other listener type would throw ClassCastException.
     */
    private void report(String what, OssUploader.UploadResult result) {
        if (listener != null) {
            ToygerLog.d("ToygerPresenter", what);
            com.alipay.face.ui.ToygerActivity.a(((UploadSession) listener).activity, result);
        }
    }
}
