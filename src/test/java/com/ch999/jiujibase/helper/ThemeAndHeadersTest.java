/*
 * Robolectric tests for the cached theme and global settings, and for the headers added to every
 * request. Theme changes are saved through ThemeRequestApi and then re-read by CacheHelper. Each
 * of these steps answers asynchronously, so await keeps polling the main looper until a condition
 * holds. The header test builds an OkHttp client whose last interceptor captures the finished
 * request and returns a made-up 200, so no network is used.
 */
package com.ch999.jiujibase.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

import com.ch999.jiujibase.request.ThemeRequestApi;
import com.ch999.jiujibase.util.FeatureSwitch;
import com.ch999.lib.evlazo.callback.GenericCallback;
import com.ch999.lib.evlazo.response.GenericResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendStub;
import ch999.app.UI.Request.HeaderInterceptor;
import config.AgreementPreferences;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** The theme and global settings the shell caches, and the headers every request carries. */
@RunWith(RobolectricTestRunner.class)
public class ThemeAndHeadersTest {

    @BeforeClass
    public static void startBackend() {
        // The backend is started once for all tests in the class.
        BackendStub.start();
    }

    /**
     * Polls every 5 ms for up to 5 seconds, running the main looper each time so posted callbacks
     * are delivered, and fails with a message if the condition never becomes true.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer from the backend stand-in", done.getAsBoolean());
    }

    /**
     * Saves the theme type and blocks until onSuccess stores a response; a failed save leaves
     * saved empty, and await then fails.
     */
    private static void saveTheme(int type) throws InterruptedException {
        AtomicReference<Object> saved = new AtomicReference<>();
        new ThemeRequestApi().saveTheme(type, new GenericCallback<Object>() {
            @Override
            public void onSuccess(GenericResponse<Object> result, Object data, String msg) {
                saved.set(result);
            }
        });
        await(() -> saved.get() != null);
    }

    @Test
    public void chosenThemeStylesTheTabBar() throws Exception {
        // The finally block saves theme 0 again and waits until no theme is active, so later tests
        // start without a theme.
        saveTheme(1);
        try {
            CacheHelper.refreshTheme();
            await(CacheHelper::isThemeActive);
            AtomicReference<int[]> colors = new AtomicReference<>();
            CacheHelper.getTabTextColor(RuntimeEnvironment.getApplication(), (selected, unselected) -> {
                colors.set(new int[]{selected, unselected});
                return null;
            });
            // With theme 1, the selected tab text is #FFC800 and the unselected text is #AAAAAA.
            assertEquals(Color.parseColor("#FFC800"), colors.get()[0]);
            assertEquals(Color.parseColor("#AAAAAA"), colors.get()[1]);
            AtomicReference<Object> background = new AtomicReference<>();
            CacheHelper.getTabBarTheme((file, icons, drawable) -> {
                background.set(drawable);
                return null;
            });
            // The tab bar background comes as a ColorDrawable of #1E1E1E.
            assertEquals(Color.parseColor("#1E1E1E"), ((ColorDrawable) background.get()).getColor());
        } finally {
            saveTheme(0);
            CacheHelper.refreshTheme();
            await(() -> !CacheHelper.isThemeActive());
        }
        // Once no theme is active, the tab bar gets no background drawable.
        CacheHelper.getTabBarTheme((file, icons, drawable) -> {
            assertNull(drawable);
            return null;
        });
    }

    @Test
    public void globalSettingsGivePageBackgrounds() throws Exception {
        CacheHelper.refreshGlobalSettings();
        // Waiting for the order-detail background shows that the refreshed settings have been
        // cached, and only then is another key read.
        await(() -> CacheHelper.hasTopBackground(CacheKey.ORDER_DETAIL));
        assertEquals("/img/order-result-top.png", CacheHelper.getValue(CacheKey.CONFIRM_ORDER_RESULT));
    }

    private static Request send() throws Exception {
        AtomicReference<Request> sent = new AtomicReference<>();
        // Application interceptors run in the order they are added, so the capturing one sees the
        // request after HeaderInterceptor has added its headers.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor(RuntimeEnvironment.getApplication()))
                .addInterceptor(chain -> {
                    // It answers with an empty 200 response itself, so the call never reaches the
                    // network.
                    sent.set(chain.request());
                    return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1)
                            .code(200).message("OK").body(ResponseBody.create("", null)).build();
                })
                .build();
        // Closing the response releases its body.
        client.newCall(new Request.Builder().url("http://127.0.0.1/web/api/x").build()).execute().close();
        return sent.get();
    }

    @Test
    public void scannedStoreGoesOutAndDeviceFollowsItsSwitch() throws Exception {
        AgreementPreferences.putString(ScanStoreHelper.KEY_SCAN_STORE_ID, "S12");
        // With a stored store id and the device switch set to false, only scanStoreId is added;
        // scanStaffId and Device are both missing.
        AgreementPreferences.putBoolean(FeatureSwitch.KEY_DEVICE_HEADER, false);
        Request request = send();
        assertEquals("S12", request.header("scanStoreId"));
        assertNull(request.header("scanStaffId"));
        assertNull(request.header("Device"));
        // With the switch key removed, Device is sent and is not empty; with the store id removed,
        // scanStoreId is left off.
        AgreementPreferences.remove(FeatureSwitch.KEY_DEVICE_HEADER);
        AgreementPreferences.remove(ScanStoreHelper.KEY_SCAN_STORE_ID);
        request = send();
        assertFalse(request.header("Device").isEmpty());
        assertNull(request.header("scanStoreId"));
    }
}
