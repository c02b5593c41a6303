package com.scorpio.mylib.ottoBusProvider;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's event bus: one otto {@link Bus}. Events (mostly {@link BusEvent}) are delivered to the
 * registered objects' {@code @Subscribe} methods on the main thread, whichever thread posts them.
 */
public final class BusProvider {
    private static final MainThreadBus BUS = new MainThreadBus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }

    private static final class MainThreadBus extends Bus {
        private final Handler main = new Handler(Looper.getMainLooper());

        MainThreadBus() {
            super(ThreadEnforcer.ANY);
        }

        @Override
        public void post(final Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                main.post(() -> MainThreadBus.super.post(event));
            }
        }
    }
}
