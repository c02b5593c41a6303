/*
 * Robolectric test of the pay countdown view. It starts a countdown, moves the main looper clock
 * forward and reads the three time fields back through shown as one hh:mm:ss string. The end
 * listener is a Kotlin function, so the Java lambda has to return Unit.INSTANCE.
 */
package com.ch999.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.blankj.utilcode.util.Utils;
import com.ch999.payment.view.TimeRemainView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import ch999.app.UI.R;

/** The pay countdown: hh:mm:ss ticking each second, the end listener at zero. */
@RunWith(RobolectricTestRunner.class)
public class TimeRemainViewTest {

    /**
     * Joins the hour, minute and second text views with colons, for example "01:02:05".
     */
    private static String shown(TimeRemainView view) {
        return ((TextView) view.findViewById(R.id.hourPayTv)).getText() + ":"
                + ((TextView) view.findViewById(R.id.minutesPayTv)).getText() + ":"
                + ((TextView) view.findViewById(R.id.secondsPayTv)).getText();
    }

    @Test
    public void countsDownEachSecondAndTellsTheEnd() {
        // Initialises the utility library with the application before the view is built.
        Utils.init(RuntimeEnvironment.getApplication());
        TimeRemainView view = new TimeRemainView(RuntimeEnvironment.getApplication(), null);
        AtomicBoolean ended = new AtomicBoolean();
        view.setOnTimeEndListener(() -> {
            ended.set(true);
            return kotlin.Unit.INSTANCE;
        });
        view.setPayTitle("剩余支付时间");
        // 3725 seconds is 1 hour (3600) plus 2 minutes (120) plus 5 seconds, which shows as
        // "01:02:05".
        view.setCountdown(3725);
        assertEquals("01:02:05", shown(view));
        // Advancing the main looper by one second runs the tick posted for that second, taking the
        // display down to "01:02:04".
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("01:02:04", shown(view));

        view.setCountdown(2);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // After one second of a two-second countdown the end has not been reached yet, so the
        // listener must not have fired.
        assertFalse(ended.get());
        ShadowLooper.idleMainLooper(Duration.ofSeconds(5).getSeconds(), java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(ended.get());
        assertEquals("00:00:00", shown(view));
        // 400 hours does not fit in two hour digits, so formatTime shows the cap 99:59:59.
        assertEquals("99:59:59", view.formatTime(400 * 3600));
    }
}
