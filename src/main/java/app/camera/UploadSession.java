package app.camera;

import com.alipay.face.ui.ToygerActivity;

/**
 * One capture's upload: the screen told of results, its parameters and the session id.
 */
public final class UploadSession implements OssUploader.UploadListener {
    public final ToygerActivity activity;
    public final UploadParams params;
    public final String sessionId;

    public UploadSession(ToygerActivity activity, UploadParams params, String sessionId) {
        this.activity = activity;
        this.params = params;
        this.sessionId = sessionId;
    }
}
