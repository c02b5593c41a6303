/*
 * Registers a Receiver on the shared BusProvider, posts one event from the test thread and one
 * from a worker thread, then checks the order, action, payload and delivering thread of each. The
 * receiver is unregistered in finally, so the singleton bus keeps no receiver from this test even
 * when an assertion fails.
 */
package com.scorpio.mylib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.scorpio.mylib.ottoBusProvider.BusEvent;
import com.scorpio.mylib.ottoBusProvider.BusProvider;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** BusProvider delivers a BusEvent to @Subscribe methods, on the main thread even when posted elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class BusProviderTest {

    public static class Receiver {
        final List<BusEvent> events = new ArrayList<>();
        /**
         * Filled in step with events, so entry i is the thread that delivered event i.
         */
        final List<Thread> threads = new ArrayList<>();

        @Subscribe
        public void onEvent(BusEvent event) {
            events.add(event);
            threads.add(Thread.currentThread());
        }
    }

    @Test
    public void deliversEventsOnTheMainThread() throws Exception {
        Receiver receiver = new Receiver();
        BusProvider.getInstance().register(receiver);
        try {
            BusEvent event = new BusEvent(10030);
            event.setObject(5);
            BusProvider.getInstance().post(event);
            // Checked right after post with no looper idle, so a post from the main thread
            // delivers before it returns.
            assertEquals(1, receiver.events.size());
            assertEquals(10030, receiver.events.get(0).getAction());
            assertEquals(5, receiver.events.get(0).getObject());

            Thread worker = new Thread(() -> BusProvider.getInstance().post(new BusEvent(10089)));
            worker.start();
            worker.join();
            // The worker's post is not delivered on the worker. After join, idling the main looper
            // runs the queued delivery, and the thread check below confirms where it ran.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, receiver.events.size());
            assertEquals(10089, receiver.events.get(1).getAction());
            assertSame(Looper.getMainLooper().getThread(), receiver.threads.get(1));
        } finally {
            BusProvider.getInstance().unregister(receiver);
        }
    }
}
