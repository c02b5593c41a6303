/*
 * A single Runnable posts itself again on a main-looper Handler every PERIOD, and each call to it
 * saves a record.
 */
package com.ch999.product.view;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.ch999.product.helper.ShowPlayHelper;

/**
 * Runs while a demo device plays: once a minute, and when stopped, the time played is saved
 * through ShowPlayHelper.
 */
public class ShowService extends Service {
    private static final long PERIOD = 60_000L;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ShowPlayHelper.INSTANCE.saveRecord();
            handler.postDelayed(this, PERIOD);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing before posting keeps at most one tick pending, so repeated start commands
        // restart the one-minute countdown instead of stacking timers.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, PERIOD);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled before the last save, so no tick runs after the service is
        // destroyed.
        handler.removeCallbacks(tick);
        ShowPlayHelper.INSTANCE.saveRecord();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
