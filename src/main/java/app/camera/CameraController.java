/*
 * Opens an Android camera by id and configures its preview and picture sizes, display rotation,
 * zoom and focus mode from the config object and the screen ratio of the context. One shared
 * instance comes from getInstance. openCamera reads the device parameters into cameraParameters
 * and lets applySettings edit them; applySettings also calls setDisplayOrientation directly on the
 * camera. openCamera then writes the parameters back with setParameters. context must be set
 * before openCamera whenever applySettings takes the screen-ratio or automatic-rotation path,
 * since both read it. Preview stopping and exposure locking synchronize on the same lock object.
 */
package app.camera;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.view.WindowManager;

import com.alipay.zoloz.toyger.ToygerLog;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class CameraController implements CameraHost {
    /**
     * Supplies the width, zoom and display choices read by applySettings. When null, applySettings
     * falls to the screen-ratio size choice and skips orientation and zoom.
     */
    public com.alipay.face.config.a_2 config;
    public Context context;
    public Camera camera;
    /**
     * Read in openCamera and edited in place by applySettings; the edits reach the device only
     * through the setParameters call in openCamera.
     */
    public Parameters cameraParameters;
    public boolean cameraReady;
    public int cameraId;
    /**
     * Monitor shared by stopPreview and lockExposureAndWhiteBalance.
     */
    public final Object lock;
    public boolean previewing;
    public static CameraController instance = null;
    public CameraCallback listener;
    /**
     * The preview and selected width/height pairs are both set to the chosen preview size in
     * applySettings, and they stay 0 if no size was ever chosen.
     */
    public int previewWidth;
    public int previewHeight;
    public int selectedWidth;
    public int selectedHeight;
    /**
     * Angle last passed to setDisplayOrientation; it is 90 from the constructor until
     * applySettings runs with a non-null config.
     */
    public int displayOrientation;
    /**
     * When true and the width is automatic, applySettings picks the preview size by the sorter's
     * comparator and the minimum width instead of by screen ratio, and leaves the picture size
     * unset.
     */
    public boolean useFixedSize;

    /**
     * Creates the controller lazily under the class lock, so concurrent first calls share one
     * instance.
     */
    public static synchronized CameraController getInstance() {
        CameraController cameraController;
        synchronized (CameraController.class) {
            if (instance == null) {
                instance = new CameraController();
            }
            cameraController = instance;
        }
        return cameraController;
    }

    public CameraController() {
        this.displayOrientation = 90;
        this.config = new com.alipay.face.config.a_2();
        this.lock = new Object();
        this.previewWidth = 0;
        this.previewHeight = 0;
        this.selectedWidth = 0;
        this.selectedHeight = 0;
        this.useFixedSize = false;
        this.cameraReady = false;
        this.previewing = false;
    }

    /**
     * Returns the index of the first camera whose facing is CAMERA_FACING_FRONT (1). It returns -1
     * when there is no such camera or the camera service throws; only the no-front-camera case
     * logs at debug level.
     */
    public static int findFrontCameraId() {
        try {
            int numberOfCameras = Camera.getNumberOfCameras();
            for (int i = 0; i < numberOfCameras; i++) {
                CameraInfo cameraInfo = new CameraInfo();
                Camera.getCameraInfo(i, cameraInfo);
                if (cameraInfo.facing == 1) {
                    return i;
                }
            }
        } catch (Throwable e) {
            ToygerLog.e("AndroidImpl", "findFrontCameraId is fail:" + e.getMessage());
            return -1;
        }
        ToygerLog.d("AndroidImpl", "findFrontCameraId is fail，But there was no exception thrown");
        return -1;
    }

    /**
     * Returns true only after the parameters were read, adjusted and applied. cameraId is stored
     * before applySettings because the automatic rotation reads it. On any failure, including
     * errors that are not exceptions, the camera is released and the listener, if set, is
     * notified.
     */
    public final boolean openCamera(int id) {
        try {
            this.camera = Camera.open(id);
            if (this.camera == null) {
                if (this.listener != null) {
                    this.listener.onCameraError();
                }
                return false;
            }
            this.cameraId = id;
            this.cameraParameters = this.camera.getParameters();
            applySettings();
            this.camera.setParameters(this.cameraParameters);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            releaseOpenedCamera();
            if (this.listener != null) {
                this.listener.onCameraError();
            }
        } catch (Throwable e) {
            releaseOpenedCamera();
            if (this.listener != null) {
                this.listener.onCameraError();
            }
        }
        return false;
    }

    /**
     * Releases the device and drops the reference, so a half-configured camera is not left held.
     * Failures during release are ignored.
     */
    private void releaseOpenedCamera() {
        if (this.camera != null) {
            try {
                this.camera.release();
            } catch (Throwable ignored) {
            }
            this.camera = null;
        }
    }

    /**
     * Reads fresh parameters from the device rather than using cameraParameters, sets both auto
     * locks and writes them back. Any error is swallowed, so callers get no signal when the locks
     * do not take.
     */
    public final void lockExposureAndWhiteBalance() {
        synchronized (this.lock) {
            if (this.camera != null) {
                try {
                    Parameters parameters = this.camera.getParameters();
                    parameters.setAutoExposureLock(true);
                    parameters.setAutoWhiteBalanceLock(true);
                    this.camera.setParameters(parameters);
                } catch (Throwable ignored) {
                }
            }
        }
        return;
    }

    /**
     * Does nothing unless previewing is set and a camera exists. Both preview callbacks are
     * cleared before stopPreview so none stays registered, and previewing is cleared even if
     * stopping threw.
     */
    public final void stopPreview() {
        ToygerLog.d("AndroidImpl", "stopPreview 1");
        synchronized (this.lock) {
            if (this.previewing) {
                if (this.camera != null) {
                    synchronized (this.lock) {
                        try {
                            this.camera.setOneShotPreviewCallback(null);
                            this.camera.setPreviewCallback(null);
                            this.camera.stopPreview();
                        } catch (Exception ignored) {
                        }
                    }
                    this.previewing = false;
                }
            }
        }
    }

    /**
     * Does nothing when cameraParameters is null. Otherwise it chooses a preview size in one of
     * three ways, then sets a picture size outside fixed-size mode, then the display orientation,
     * zoom and focus mode. The caller must push cameraParameters to the device afterward, as
     * openCamera does. The camera must already be open when config is non-null, because
     * setDisplayOrientation is called on it.
     */
    public final void applySettings() {
        if (this.cameraParameters != null) {
            Size size;
            int smallSize;
            if (this.config == null || this.config.isWidthAuto()) {
                // Fixed-size mode sorts with the shared sorter's comparator and takes the first
                // size at least PreviewConfig.minWidth wide, or null if none qualifies.
                if (this.useFixedSize) {
                    SizeSorter sorter = SizeSorter.getInstance();
                    List supportedPreviewSizes = this.cameraParameters.getSupportedPreviewSizes();
                    int minWidth = PreviewConfig.minWidth;
                    if (supportedPreviewSizes != null) {
                        Collections.sort(supportedPreviewSizes, sorter.comparator);
                        Iterator it = supportedPreviewSizes.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                size = null;
                                break;
                            }
                            size = (Size) it.next();
                            if (size.width >= minWidth && size.height >= 0) {
                                break;
                            }
                        }
                    } else {
                        size = null;
                    }
                } else {
                    // Makes sure the shared sorter exists before choosing a size by screen ratio
                    synchronized (SizeSorter.class) {
                        if (SizeSorter.instance == null) {
                            SizeSorter.instance = new SizeSorter();
                        }
                    }
                    List supportedPreviewSizes = this.cameraParameters.getSupportedPreviewSizes();
                    float screenRatio = DisplayUtils.getScreenRatio(this.context);
                    int minWidth = PreviewConfig.minWidth;
                    if (supportedPreviewSizes != null) {
                        Collections.sort(supportedPreviewSizes, new SizeRatioComparator(screenRatio));
                        Iterator it = supportedPreviewSizes.iterator();
                        int index = 0;
                        // Counts sizes in ratio order until one is at least minWidth wide. For
                        // example, widths 320, 640 and 1280 with minWidth 480 stop at index 1 and
                        // pick 640. If no width qualifies, index equals the list size and the last
                        // entry is used.
                        while (it.hasNext() && ((Size) it.next()).width < minWidth) {
                            index++;
                        }
                        size = (Size) supportedPreviewSizes.get(index == supportedPreviewSizes.size()
                                ? supportedPreviewSizes.size() - 1 : index);
                    } else {
                        size = null;
                    }
                }
            } else {
                // An explicit configured width uses the same first-fit scan as fixed-size mode,
                // but against config.getWidth().
                SizeSorter instance = SizeSorter.getInstance();
                List supportedPreviewSizes = this.cameraParameters.getSupportedPreviewSizes();
                int width = this.config.getWidth();
                if (supportedPreviewSizes != null) {
                    Collections.sort(supportedPreviewSizes, instance.comparator);
                    Iterator it = supportedPreviewSizes.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            size = null;
                            break;
                        }
                        size = (Size) it.next();
                        if (size.width >= width) {
                            if (size.height >= 0) {
                                break;
                            }
                        }
                    }
                } else {
                    size = null;
                }
            }
            // When no size was found, the preview and picture sizes in cameraParameters stay as
            // the device reported them, and the width and height fields keep their earlier values.
            if (size != null) {
                this.selectedWidth = size.width;
                this.selectedHeight = size.height;
                this.previewWidth = size.width;
                this.previewHeight = size.height;
                this.cameraParameters.setPreviewSize(size.width, size.height);
                if (!this.useFixedSize) {
                    SizeSorter.getInstance();
                    // The picture size follows the same rule as the preview: the list is put in
                    // ratio order and the first entry at least minWidth wide is taken, else the
                    // last entry.
                    List supportedPictureSizes = this.cameraParameters.getSupportedPictureSizes();
                    float screenRatio = DisplayUtils.getScreenRatio(this.context);
                    int minWidth = PreviewConfig.minWidth;
                    Size smallBestSize = null;
                    if (supportedPictureSizes != null) {
                        Collections.sort(supportedPictureSizes, new SizeRatioComparator(screenRatio));
                        Iterator it = supportedPictureSizes.iterator();
                        int index = 0;
                        while (it.hasNext() && ((Size) it.next()).width < minWidth) {
                            index++;
                        }
                        smallBestSize = (Size) supportedPictureSizes.get(index == supportedPictureSizes.size()
                                ? supportedPictureSizes.size() - 1 : index);
                    }
                    if (smallBestSize != null) {
                        this.cameraParameters.setPictureSize(smallBestSize.width, smallBestSize.height);
                    }
                }
            }
            if (this.config != null) {
                if (this.config.isDisplayAuto()) {
                    int id = this.cameraId;
                    CameraInfo cameraInfo = new CameraInfo();
                    Camera.getCameraInfo(id, cameraInfo);
                    int degrees = 0;
                    // Maps display rotation 0..3 to degrees; for example, rotation 1 gives 90.
                    switch (((WindowManager) this.context.getSystemService("window")).getDefaultDisplay().getRotation()) {
                        case 0:
                            degrees = 0;
                            break;
                        case 1:
                            degrees = 90;
                            break;
                        case 2:
                            degrees = 180;
                            break;
                        case 3:
                            degrees = 270;
                            break;
                    }
                    // Front cameras are mirrored, so their orientation is compensated the other way
                    if (cameraInfo.facing == 1) {
                        // Example: a front sensor at 270 with the display at 90 gives (360 - (360
                        // % 360)) % 360 = 0.
                        smallSize = (360 - ((cameraInfo.orientation + degrees) % 360)) % 360;
                    } else {
                        // Example: a back sensor at 90 with the display at 0 gives (90 - 0 + 360)
                        // % 360 = 90.
                        smallSize = ((cameraInfo.orientation - degrees) + 360) % 360;
                    }
                } else {
                    // Manual mode uses the configured angle as it is.
                    smallSize = this.config.getDisplayAngle();
                }
                this.displayOrientation = smallSize;
                this.camera.setDisplayOrientation(smallSize);
            }
            if (!(this.config == null || !this.cameraParameters.isZoomSupported())) {
                // Clamps the requested zoom into 0..getMaxZoom, so -2 becomes 0, and 50 with a
                // maximum of 30 becomes 30. setZoom is skipped when the clamped value already
                // equals the current zoom.
                int min = Math.min(Math.max(this.config.getZoom(), 0), this.cameraParameters.getMaxZoom());
                if (min != this.cameraParameters.getZoom()) {
                    this.cameraParameters.setZoom(min);
                }
            }
            // Prefers continuous-video focus, then auto; if neither is listed, the focus mode is
            // left unchanged.
            List supportedFocusModes = this.cameraParameters.getSupportedFocusModes();
            if (supportedFocusModes != null) {
                if (supportedFocusModes.contains("continuous-video")) {
                    this.cameraParameters.setFocusMode("continuous-video");
                } else if (supportedFocusModes.contains("auto")) {
                    this.cameraParameters.setFocusMode("auto");
                }
            }
        }
    }
}
