package app.camera;

/**
 * Result of a camera task: an error message (empty on success) and whether it worked.
 */
public interface ResultCallback {
    void onResult(String message, boolean success);
}
