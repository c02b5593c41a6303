package app.camera;

/**
 * What holds the face-capture camera; CameraController is the one implementation.
 */
public interface CameraHost {
}
