/*
 * Sets up a demo device through ShowPlaySettingActivity, then checks what ShowPlayHelper and
 * ShowPlayRecordStore hold. Location permissions, an enabled GPS provider and a current fix are
 * given first, so the settings screen can read a position. After the submit tap the test polls
 * until the helper's ppid is set, then checks the stored number and the started ShowService. Last,
 * it moves the helper's start time a minute back and switches product, so the first product's
 * record must carry at least that minute.
 */
package com.ch999.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import com.ch999.jiujibase.util.ShowPlayRecordStore;
import com.ch999.product.helper.ShowPlayHelper;
import com.ch999.product.view.ShowService;
import com.ch999.product.view.activity.ShowPlaySettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import backend.BackendStub;

/** Demo-device setup: the shop's device is verified at its position, then its product plays and its time is kept. */
@RunWith(RobolectricTestRunner.class)
public class ShowPlayTest {

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @Test
    public void settingSavesTheDeviceAndPlaysItsProduct() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        locations.setLocationEnabled(true);
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.04);
        fix.setLongitude(102.71);
        // The fix carries the current time, so it is recent when the screen reads it.
        fix.setTime(System.currentTimeMillis());
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Intent intent = new Intent(context, ShowPlaySettingActivity.class).putExtra("storesName", "[昆明南屏店]").putExtra("dpId", "1");
        ShowPlaySettingActivity activity = Robolectric.buildActivity(ShowPlaySettingActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.ppid)).setText("860000000000001");
        // The submit starts a request; the loop below runs the main looper's tasks every 5 ms for
        // up to 5000 ms until the helper's ppid becomes 100001.
        activity.findViewById(R.id.btn_ok).performClick();
        long end = System.currentTimeMillis() + 5000;
        while (!"100001".equals(ShowPlayHelper.INSTANCE.getPpid()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals("100001", ShowPlayHelper.INSTANCE.getPpid());
        // The number typed into the ppid field is kept as the record store's IMEI, while the ppid
        // 100001 comes from the answer.
        assertEquals("860000000000001", ShowPlayRecordStore.getInstance().getImei());
        assertEquals(ShowService.class.getName(), shadowOf(activity).getNextStartedService().getComponent().getClassName());

        // the shop switches the device to another product: the first one's time is kept
        ShowPlayHelper.INSTANCE.setStartTime(System.currentTimeMillis() - 60_000L);
        ShowPlayHelper.INSTANCE.playProduct("100002");
        assertEquals("100002", ShowPlayHelper.INSTANCE.getPpid());
        // The start time was set 60,000 ms back before the switch, so the first record's first
        // entry must hold at least 60,000 ms.
        assertTrue(ShowPlayRecordStore.getInstance().getAllRecords().get(0).getRecordBeans().get(0).getDuration() >= 60_000L);
    }
}
