package app.camera;

/**
 * Preview size limits for the face-capture camera.
 */
public final class PreviewConfig {
    /** The narrowest preview width taken when a wider one exists. */
    public static int minWidth = 640;
}
