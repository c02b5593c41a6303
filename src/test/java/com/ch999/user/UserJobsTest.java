/*
 * One Robolectric test for GpsInvalidStateManager. After signing in, it resets the manager's
 * state, listens on the Otto bus for events with action 10114, and calls refresh, which
 * BackendStub answers. It then waits for that event and checks the invalid flag and the address
 * tips. Clearing the red dot must turn the flag off.
 */
package com.ch999.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ch999.jiujibase.PririlixBaseApplication;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.user.helper.GpsInvalidStateManager;
import com.scorpio.baselib.http.HttpClientTest;
import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;
import com.squareup.otto.Subscribe;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import backend.BackendStub;

/** The me tab's red dot for saved addresses whose location no longer holds, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PririlixBaseApplication.class)
public class UserJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startBackend() {
        BackendStub.start();
    }

    @Test
    public void invalidSavedAddressShowsTheMeTabRedDotUntilTapped() throws Exception {
        BaseInfo.getInstance(context).login("10001", "token", "ticket");
        AtomicReference<Object> changed = new AtomicReference<>();
        // Otto finds handler methods by the @Subscribe annotation on the registered object, so an
        // anonymous object is enough. Only events whose action is 10114 are stored.
        Object listener = new Object() {
            @Subscribe
            public void on(BusEvent event) {
                if (event.getAction() == 10114) {
                    changed.set(event);
                }
            }
        };
        // a state left by an earlier test is reset first: its change event is not the answer's
        GpsInvalidStateManager.updateState();
        // The listener is registered only after the reset, so the event it records is the one
        // caused by the refresh.
        BusProvider.getInstance().register(listener);
        GpsInvalidStateManager.refresh();
        HttpClientTest.await(changed);
        // Unregistered before the asserts so the listener does not stay on the shared bus after
        // this test.
        BusProvider.getInstance().unregister(listener);
        assertTrue(GpsInvalidStateManager.isGpsInvalid());
        assertTrue(GpsInvalidStateManager.INSTANCE.getGpsInvalidAddressTips().contains("福田区旧址"));
        GpsInvalidStateManager.clearRedDot();
        assertFalse(GpsInvalidStateManager.isGpsInvalid());
    }
}
