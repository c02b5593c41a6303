/*
 * Drives the SelectPhoneManager singleton directly and reads its effects back through
 * SelectPhoneUtil's playing URL and ScreenUtils' store-mode and sell-pad state. The first test
 * follows playback on Robolectric's paused main looper. An intent starts the video and a touch
 * stops it. Only the full checkConfigTime of idle time brings the video back. The second test
 * records stores per config type and checks which one counts as the selection and as the sell pad.
 */
package app.selectphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.ch999.jiujibase.selectphone.util.SelectPhoneUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The select-phone facade: the demo video from the start intent, stopped by a touch, back after the idle time. */
@RunWith(RobolectricTestRunner.class)
public class SelectPhoneManagerTest {
    @Test
    public void demoVideoPlaysStopsOnTouchAndComesBackWhenIdle() {
        String url = "https://video.shop.example/demo.mp4";
        // checkConfigTime is in milliseconds, as the 59 s and 1 s idles below show: 60_000 is the
        // idle wait before the video plays again.
        SelectPhoneManager.INSTANCE.handleIntent(new Intent()
                .putExtra("playUrl", url).putExtra("dpId", "KM01").putExtra("checkConfigTime", 60_000L));
        assertEquals(url, SelectPhoneUtil.INSTANCE.getPlayingUrl());

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // A bare ACTION_DOWN at (0, 0) is enough to stop playback; the activity is only built,
        // never created.
        SelectPhoneManager.INSTANCE.onActivityDispatchTouchEvent(activity,
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertNull(SelectPhoneUtil.INSTANCE.getPlayingUrl());

        // Advancing the main looper by 59 s leaves the restart pending, one second short of the 60
        // 000 ms set in the intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertNull(SelectPhoneUtil.INSTANCE.getPlayingUrl());
        // The last second reaches exactly 60 000 ms, so the delayed restart runs and the same URL
        // plays again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(url, SelectPhoneUtil.INSTANCE.getPlayingUrl());

        // releasePlayer clears the playing URL as well as stopping the video.
        SelectPhoneManager.INSTANCE.releasePlayer();
        assertNull(SelectPhoneUtil.INSTANCE.getPlayingUrl());
    }

    @Test
    public void selectionIsTheStoreOfTheSelectedType() {
        SelectPhoneManager.INSTANCE.onStoreSelected("昆明南屏店", "KM01", SelectPhoneManager.CONFIG_TYPE_NEW_PHONE);
        // Only a new-phone store is recorded, so choosing the second-hand position gives no
        // selection; the selection is looked up per config type.
        SelectPhoneManager.INSTANCE.setSelectedPosition(SelectPhoneManager.CONFIG_TYPE_SECOND_HAND_PHONE);
        assertFalse(SelectPhoneManager.INSTANCE.hasSelection());
        SelectPhoneManager.INSTANCE.setSelectedPosition(SelectPhoneManager.CONFIG_TYPE_NEW_PHONE);
        assertTrue(SelectPhoneManager.INSTANCE.hasSelection());
        // One store counts after one onStoreSelected call.
        assertEquals(1, SelectPhoneManager.INSTANCE.getStoreCount());
        assertTrue(com.ch999.jiujibase.util.ScreenUtils.isStoreMode());
        // a second-hand store, then another new-phone store: the pad is the store chosen last
        SelectPhoneManager.INSTANCE.onStoreSelected("昆明呈贡店", "KM02", SelectPhoneManager.CONFIG_TYPE_SECOND_HAND_PHONE);
        SelectPhoneManager.INSTANCE.onStoreSelected("成都春熙路店", "CD01", SelectPhoneManager.CONFIG_TYPE_NEW_PHONE);
        assertEquals("CD01", com.ch999.jiujibase.util.ScreenUtils.getSellPad());
        // An empty store id clears the second-hand store.
        SelectPhoneManager.INSTANCE.onStoreSelected("昆明呈贡店", "", SelectPhoneManager.CONFIG_TYPE_SECOND_HAND_PHONE);
        // clearing the store makes the device a shopper's phone again
        SelectPhoneManager.INSTANCE.onStoreSelected("昆明南屏店", "", SelectPhoneManager.CONFIG_TYPE_NEW_PHONE);
        // With the stores of both types cleared, store mode is off.
        assertFalse(com.ch999.jiujibase.util.ScreenUtils.isStoreMode());
    }
}
