/*
 * Robolectric tests that drive the camera, blur, HTTP and upload helpers directly through their
 * fields. openFrontCamera registers a back camera and a front camera with ShadowCamera, then opens
 * the id that findFrontCameraId returns, so every camera test starts from the same known layout.
 * The white-balance test writes parameter strings into that camera before it runs
 * WhiteBalanceTask. The upload test runs OssUploader against LocalOssServer, waits for the
 * activity's finished flag, and then inspects the stored object.
 */
package app.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.util.Base64;

import com.alipay.face.ui.ToygerActivity;

import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;

import standin.oss.LocalOssServer;

@RunWith(RobolectricTestRunner.class)
public class CameraLibraryTest {

    private static CameraController openFrontCamera() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // Registration order sets the ids: back is 0 and front is 1, which the cameraId assertion
        // expects.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        CameraController controller = new CameraController();
        controller.context = RuntimeEnvironment.getApplication();
        // Fails the calling test at once if the front camera cannot be opened.
        assertTrue(controller.openCamera(CameraController.findFrontCameraId()));
        return controller;
    }

    @Test
    public void cameraOpensWithSettingsThenLocksAndStops() {
        CameraController controller = openFrontCamera();
        assertEquals(1, controller.cameraId);
        // front sensor at 270 with rotation 0 shows at 90
        assertEquals(90, controller.displayOrientation);
        // of 320x240 and 640x480, the first at least minWidth (640) wide
        Camera.Size preview = controller.camera.getParameters().getPreviewSize();
        assertEquals(640, preview.width);
        // previewHeight matches the height of the chosen 640x480 size.
        assertEquals(480, controller.previewHeight);

        controller.lockExposureAndWhiteBalance();
        assertTrue(controller.camera.getParameters().getAutoWhiteBalanceLock());

        // The preview is started and the flag is set by hand so that stopPreview has something to
        // stop; both the flag and the shadow must then read false.
        controller.camera.startPreview();
        controller.previewing = true;
        controller.stopPreview();
        assertFalse(controller.previewing);
        assertFalse(Shadows.shadowOf(controller.camera).isPreviewing());
    }

    @Test
    public void whiteBalanceTaskReportsItsResult() {
        CameraController controller = openFrontCamera();
        Camera.Parameters p = controller.camera.getParameters();
        // Lists the modes the task may accept; twilight is absent, so the second run reports
        // failure and names the rejected mode.
        p.set("whitebalance-values", "auto,daylight");
        // With max-zoom 30 and focal 0.5, the task sets the zoom to 15 (30 × 0.5).
        p.set("max-zoom", "30");
        controller.camera.setParameters(p);
        Map<String, String> params = new HashMap<>();
        params.put("focal", "0.5");
        AtomicReference<String> result = new AtomicReference<>();

        new WhiteBalanceTask(controller, "daylight", params, (msg, ok) -> result.set(ok + ":" + msg)).run();
        // The result is formatted as ok:msg, so success reads as true with an empty message.
        assertEquals("true:", result.get());
        assertEquals("daylight", controller.camera.getParameters().getWhiteBalance());
        assertEquals(15, controller.camera.getParameters().getZoom());

        new WhiteBalanceTask(controller, "twilight", params, (msg, ok) -> result.set(ok + ":" + msg)).run();
        assertEquals("false:不支持下发的白平衡参数twilight", result.get());
    }

    @Test
    public void blurSpreadsABrightPixelOverItsNeighbours() {
        Bitmap bitmap = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        // One white centre pixel on black; after the blur, each channel reads 0x3F at the centre,
        // 0x1F at an edge and 0x0F at a corner, roughly halving per step outward.
        bitmap.eraseColor(0xFF000000);
        bitmap.setPixel(1, 1, 0xFFFFFFFF);
        BitmapBlur.blur(bitmap);
        assertEquals(0xFF3F3F3F, bitmap.getPixel(1, 1));
        assertEquals(0xFF1F1F1F, bitmap.getPixel(1, 0));
        assertEquals(0xFF0F0F0F, bitmap.getPixel(0, 0));
    }

    @Test
    public void connectorTimeoutsFollowTheRequestBudget() throws Exception {
        HttpConnector connector = new HttpConnector();
        assertEquals("HttpResponse is empty!", connector.describeResponse());
        ConnectionParams params = new ConnectionParams();
        // Only the timeouts set on connector.connection are checked.
        connector.openConnection(new URL("http://127.0.0.1:9/x"), params);
        // Default ConnectionParams give a connect timeout of 10000 ms and a read timeout of 150000
        // ms.
        assertEquals(10000, connector.connection.getConnectTimeout());
        assertEquals(150000, connector.connection.getReadTimeout());
        // A budget of 300000 gives a read timeout of 30000, one tenth; a budget of 50000 gives
        // 15000, not 5000.
        params.timeouts.timeout = 300000;
        connector.openConnection(new URL("http://127.0.0.1:9/x"), params);
        assertEquals(30000, connector.connection.getReadTimeout());
        params.timeouts.timeout = 50000;
        connector.openConnection(new URL("http://127.0.0.1:9/x"), params);
        assertEquals(15000, connector.connection.getReadTimeout());
    }

    @Test
    public void uploadEncryptsEachTaskWithItsOwnKeyAndReports() throws Exception {
        // the app's own context, with the public key assets the project ships
        CameraListener.instance.context = RuntimeEnvironment.getApplication();
        // These fields live on the static CameraListener instance and are set before the upload
        // starts.
        CameraListener.instance.mode = "BID_LOG";
        CameraListener.instance.recordJson = true;

        LocalOssServer oss = new LocalOssServer();
        try {
            UploadParams params = new UploadParams();
            params.endpoint = oss.endpoint();
            params.accessKeyId = "id";
            params.accessKeySecret = "secret";
            params.securityToken = "token";
            params.basePath = "bio";
            params.resourcePath = "res";
            ToygerActivity activity = Robolectric.buildActivity(ToygerActivity.class).create().get();
            // 3000 bytes is not a multiple of 16, so the stored data is the 16-byte IV plus 3008
            // padded bytes.
            byte[] photo = new byte[3000];
            Arrays.fill(photo, (byte) 7);
            OssUploader uploader = new OssUploader();
            uploader.addTask(1, "faces", "s1/live.bin", photo);
            uploader.upload(params, activity, new UploadSession(activity, params, "s1"));
            // Polls up to 200 × 50 ms, about ten seconds, for the upload to finish asynchronously.
            for (int i = 0; i < 200 && !activity.finished; i++) {
                Thread.sleep(50);
            }

            assertTrue(activity.finished);
            OssUploader.UploadResult result = activity.uploadResults.get(0);
            assertTrue(result.message, result.success);
            assertEquals("200", result.statusCode);
            assertEquals(2, result.size);
            // The path joins basePath, resourcePath, the package name and the session id s1.
            assertEquals("bio/res/" + activity.getPackageName() + "/s1/json.enc", activity.resultInfo.jsonPath);

            LocalOssServer.StoredObject stored = oss.get("faces", "s1/live.bin");
            assertNotNull(stored);
            String sig = null;
            // Matched by suffix, so any prefix on the metadata key is accepted.
            for (Map.Entry<String, String> m : stored.metadata.entrySet()) {
                if (m.getKey().endsWith("client-side-encryption-sig")) sig = m.getValue();
            }
            // the AES key wrapped with the 2048-bit asset key; the photo after a 16-byte IV, padded
            assertEquals(256, Base64.decode(sig, Base64.DEFAULT).length);
            assertEquals(16 + 3008, stored.data.length);
            // A finished upload leaves the uploader's task list empty.
            assertTrue(uploader.tasks.isEmpty());
        } finally {
            // Stopped in finally, so a failed assertion still shuts down the local server.
            oss.stop();
        }
    }
}
