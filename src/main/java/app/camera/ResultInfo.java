package app.camera;

/**
 * Where the liveness records went: whether they were uploaded, the JSON and the video path.
 */
public final class ResultInfo {
    public final boolean uploaded;
    public final String jsonPath;
    public final String videoPath;

    public ResultInfo(boolean uploaded, String jsonPath, String videoPath) {
        this.uploaded = uploaded;
        this.jsonPath = jsonPath;
        this.videoPath = videoPath;
    }
}
