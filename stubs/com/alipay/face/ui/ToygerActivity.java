// Stand-in for the Alipay face SDK's capture screen (com.alipay.face.ui.ToygerActivity). The face SDK
// can't be had: this screen only receives what app.camera.OssUploader reports to it (each upload
// result, then the finish) and keeps it for whoever reads it.
package com.alipay.face.ui;

import android.app.Activity;

import app.camera.MetaInfo;
import app.camera.OssUploader;
import app.camera.ResultInfo;
import app.camera.VideoInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ToygerActivity extends Activity {
    public final List<OssUploader.UploadResult> uploadResults = new CopyOnWriteArrayList<>();
    public volatile boolean finished;
    public volatile boolean finishSuccess;
    public volatile ResultInfo resultInfo;
    public volatile VideoInfo videoInfo;
    public volatile MetaInfo metaInfo;

    /** One upload's outcome, success or error. */
    public static void a(ToygerActivity activity, OssUploader.UploadResult result) {
        activity.uploadResults.add(result);
    }

    /** All uploads were handed over: where the server finds the files. */
    public void a(boolean success, ResultInfo resultInfo, VideoInfo videoInfo, MetaInfo metaInfo) {
        this.resultInfo = resultInfo;
        this.videoInfo = videoInfo;
        this.metaInfo = metaInfo;
        this.finishSuccess = success;
        this.finished = true;
    }
}
