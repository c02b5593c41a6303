/*
 * Registers this listener for the accelerometer at the game rate in start() and removes it in
 * stop(); without stop() it stays registered. onSensorChanged keeps the last accepted reading and
 * its time, turns the change on each axis into a scaled speed, and fires the listener when that
 * speed is high enough. lastShakeTime is the only guard against repeat calls. The first reading
 * after construction only seeds the state: lastUpdateTime is 0, so the interval is huge and the
 * speed is near zero.
 */
package com.ch999.jiujibase.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Shake detection on the accelerometer: a jolt above the speed threshold, at most once every
 * two seconds, calls the shake listener on the activity's main thread.
 */
public class SensorManagerHelper implements SensorEventListener {
    private static final int SPEED_SHRESHOLD = 4500;
    private static final int UPTATE_INTERVAL_TIME = 50;
    private static final long SHAKE_GAP = 2000;

    public interface OnShakeListener {
        void onShake();
    }

    private final SensorManager sensorManager;
    private final Activity activity;
    private OnShakeListener onShakeListener;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;
    private long lastShakeTime;

    public SensorManagerHelper(Context context, Activity activity) {
        this.activity = activity;
        // A null context leaves sensorManager null, so start() and stop() do nothing.
        this.sensorManager = context == null ? null : (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener listener) {
        this.onShakeListener = listener;
    }

    public void start() {
        if (sensorManager == null) return;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // A device with no accelerometer registers nothing and never reports a shake.
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long interval = now - lastUpdateTime;
        // Readings under 50 ms after the last accepted one are dropped without updating lastX/Y/Z,
        // so the next delta spans the whole gap.
        if (interval < UPTATE_INTERVAL_TIME) return;
        lastUpdateTime = now;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float dx = x - lastX;
        float dy = y - lastY;
        float dz = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // Change magnitude divided by elapsed ms, times 10000. For example, a change of 25 over 50
        // ms gives 25 / 50 * 10000 = 5000, which reaches the 4500 threshold.
        double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 10000;
        // lastShakeTime starts at 0, so the first qualifying jolt passes the gap check. With no
        // listener set, lastShakeTime is not advanced.
        if (speed >= SPEED_SHRESHOLD && now - lastShakeTime > SHAKE_GAP && onShakeListener != null) {
            lastShakeTime = now;
            if (activity != null) {
                activity.runOnUiThread(onShakeListener::onShake);
            } else {
                onShakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
