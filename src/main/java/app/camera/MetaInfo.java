package app.camera;

/**
 * The chameleon (colour-flash) capture: whether uploaded, its meta data and its path.
 */
public final class MetaInfo {
    public final boolean uploaded;
    public final String meta;
    public final String path;

    public MetaInfo(boolean uploaded, String meta, String path) {
        this.uploaded = uploaded;
        this.meta = meta;
        this.path = path;
    }
}
