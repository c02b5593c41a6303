package app.camera;

/**
 * Told when the camera can't be opened.
 */
public interface CameraCallback {
    void onCameraError();
}
