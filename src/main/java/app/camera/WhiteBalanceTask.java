/*
 * Applies a requested white balance mode to the controller's open camera, optionally with a zoom
 * taken from the "focal" entry of params. It reports the outcome through the callback as a message
 * and a success flag. Parameters are written to the device only when the mode is supported. Every
 * error, including a missing camera, ends in a false result instead of an exception.
 */
package app.camera;

import android.hardware.Camera;

import java.util.List;
import java.util.Map;

public final class WhiteBalanceTask implements Runnable {
    public final CameraController controller;
    public final Map params;
    public final String whiteBalanceMode;
    public final ResultCallback callback;

    public WhiteBalanceTask(CameraController controller, String whiteBalanceMode, Map map, ResultCallback callback) {
        this.controller = controller;
        this.whiteBalanceMode = whiteBalanceMode;
        this.params = map;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            boolean result = true;
            String errorMsg = "";
            Camera.Parameters cameraParameters = controller.camera.getParameters();
            List supportedWhiteBalance = cameraParameters.getSupportedWhiteBalance();
            // A device that lists no white balance modes fails with a fixed message and no change.
            if (supportedWhiteBalance == null) {
                errorMsg = "相机不支持白平衡";
                result = false;
            } else if (supportedWhiteBalance.contains(whiteBalanceMode)) {
                cameraParameters.setWhiteBalance(whiteBalanceMode);
                String focalKey = "focal";
                int zoom = 0;
                String focal = (String) params.get(focalKey);
                // A null or "0" focal leaves the zoom untouched; otherwise the zoom is set. With a
                // maximum of 60, "0.5" gives 30, "2" is capped at 60, and an unparsable value
                // falls back to 0.
                if (!(focal == null || focal.equals("0"))) {
                    // "-1" resets the zoom, otherwise the value is a fraction of the maximum zoom
                    if (!"-1".equals(focal)) {
                        try {
                            float parseFloat = Float.parseFloat(focal);
                            int maxZoom = cameraParameters.getMaxZoom();
                            zoom = ((int) (((float) maxZoom) * parseFloat)) + 0;
                            if (zoom >= maxZoom) {
                                zoom = maxZoom;
                            }
                        } catch (Throwable e) {
                        }
                    }
                    cameraParameters.setZoom(zoom);
                }
            } else {
                errorMsg = "不支持下发的白平衡参数" + whiteBalanceMode;
                result = false;
            }
            if (result) {
                controller.camera.setParameters(cameraParameters);
            }
            // On success the callback receives an empty message.
            if (callback != null) {
                callback.onResult(errorMsg, result);
            }
        } catch (Throwable e) {
            if (callback != null) {
                ResultCallback resultCallback = callback;
                String message = e.toString();
                String exceptionCaught = message == null ? "异常捕获" : message;
                resultCallback.onResult(exceptionCaught, false);
            }
        }
    }
}
