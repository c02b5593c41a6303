// Stand-in for the Alipay face SDK's camera settings (minified com.alipay.face.config.a_2), read by
// app.camera.CameraController: preview width chosen automatically, display angle from the device
// rotation, no zoom.
package com.alipay.face.config;

public class a_2 {
    private boolean widthAuto = true;
    private int width = 0;
    private boolean displayAuto = true;
    private int displayAngle = 90;
    private int zoom = 0;

    public boolean isWidthAuto() { return widthAuto; }
    public int getWidth() { return width; }
    public boolean isDisplayAuto() { return displayAuto; }
    public int getDisplayAngle() { return displayAngle; }
    public int getZoom() { return zoom; }
}
