package app.camera;

/**
 * Where the video frames went, and whether they were uploaded.
 */
public final class VideoInfo {
    public final String path;
    public final boolean uploaded;

    public VideoInfo(String path, boolean uploaded) {
        this.path = path;
        this.uploaded = uploaded;
    }
}
