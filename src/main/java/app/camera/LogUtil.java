package app.camera;

import android.util.Log;

/**
 * Log of the camera package.
 */
public final class LogUtil {
    public static void log(String msg) {
        Log.d("app.camera", msg);
    }
}
