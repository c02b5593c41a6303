/*
 * Each subscription to startLocation runs its own lookup. It checks the permission and may ask for
 * it. Then locate takes the newest last-known fix of the enabled providers or, when none exists,
 * asks for one live update guarded by a timeout. deliver turns the outcome into a GpsLocation,
 * saves a real fix, and emits one value followed by completion.
 */
package com.ch999.jiujibase.RxTools.location;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.ch999.baseres.permission.PermissionHelper;
import com.ch999.jiujibase.RxTools.location.sys.SystemLocationUtils;
import com.ch999.jiujibase.data.BaseInfo;
import com.scorpio.mylib.utils.GpsLocation;

import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Locates the device through the system's location service. A fix is kept in BaseInfo ("lat",
 * "lng") and delivered with error code 0. When the service is off, or no fix comes within
 * TIMEOUT_MS, a location with error code -1 is delivered; without the location permission the
 * request fails with a SecurityException (after asking for it, when the caller wants that).
 */
public class LocationManager2 {
    /**
     * Ten seconds: how long locate waits for a live update before it delivers the unavailable
     * result.
     */
    private static final long TIMEOUT_MS = 10_000;
    /**
     * Either permission alone is enough for hasLocationPermission; both are asked for together.
     */
    private static final List<String> PERMISSIONS = Arrays.asList(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    private static final LocationManager2 INSTANCE = new LocationManager2();

    public static LocationManager2 getInstance() {
        return INSTANCE;
    }

    /**
     * Returns true at the first granted permission, so coarse granted with fine denied still gives
     * true.
     */
    public static boolean hasLocationPermission(Context context) {
        for (String p : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, p) == PackageManager.PERMISSION_GRANTED) return true;
        }
        return false;
    }

    /** Permission granted and the location service on, so a position may be sent. */
    public static boolean isLocationEnabled(Context context) {
        return hasLocationPermission(context) && SystemLocationUtils.isLocationServiceEnabled(context);
    }

    public static boolean isLocationAvailable(Context context) {
        return isLocationEnabled(context);
    }

    public Observable<GpsLocation> startLocation(Activity activity) {
        return startLocation(activity, true);
    }

    /** askPermission: ask for the location permission first when it is missing. */
    public Observable<GpsLocation> startLocation(Activity activity, boolean askPermission) {
        // Nothing runs until someone subscribes, and then it runs on the subscribing thread.
        return Observable.create(subscriber -> {
            if (hasLocationPermission(activity)) {
                locate(activity, subscriber);
            } else if (askPermission) {
                new PermissionHelper(activity).requestPermissions(PERMISSIONS, granted -> {
                    if (granted) locate(activity, subscriber);
                    else fail(subscriber);
                    // The callback is a Kotlin function returning Unit, which Java must return
                    // explicitly.
                    return kotlin.Unit.INSTANCE;
                });
            } else {
                fail(subscriber);
            }
        });
    }

    public Observable<GpsLocation> getLocation(Activity activity, boolean askPermission) {
        return startLocation(activity, askPermission);
    }

    private static void fail(Subscriber<? super GpsLocation> subscriber) {
        if (subscriber.isUnsubscribed()) return;
        subscriber.onError(new SecurityException("no location permission"));
    }

    /**
     * Suppressed because locate is reached only after hasLocationPermission passed or the request
     * was granted.
     */
    @SuppressLint("MissingPermission")
    private void locate(Context context, Subscriber<? super GpsLocation> subscriber) {
        LocationManager lm = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        // With the service off there is nothing to wait for, so the -1 result goes out at once.
        if (lm == null || !SystemLocationUtils.isLocationServiceEnabled(context)) {
            deliver(context, subscriber, null);
            return;
        }
        Location best = null;
        // Only enabled providers are checked, and the fix with the greatest time wins; for
        // example, network at time 1000 beats GPS at 900.
        for (String provider : lm.getProviders(true)) {
            Location l = lm.getLastKnownLocation(provider);
            if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
        }
        // A cached fix is used whatever its age, and no listener is registered.
        if (best != null) {
            deliver(context, subscriber, best);
            return;
        }
        String provider = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        Handler handler = new Handler(Looper.getMainLooper());
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The handler belongs to this call alone, so clearing it cancels only this call's
                // timeout; removing the listener stops further updates, so one fix gives one
                // delivery.
                handler.removeCallbacksAndMessages(null);
                lm.removeUpdates(this);
                deliver(context, subscriber, location);
            }

            @Override
            public void onStatusChanged(String p, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String p) {
            }

            @Override
            public void onProviderDisabled(String p) {
            }
        };
        // Zero time and zero distance let the first fix report at once. Callbacks run on the main
        // looper, the same thread as the timeout, so the listener and the timeout never run at
        // once.
        lm.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
        handler.postDelayed(() -> {
            lm.removeUpdates(listener);
            deliver(context, subscriber, null);
        }, TIMEOUT_MS);
    }

    /** A null location delivers error code -1. */
    private static void deliver(Context context, Subscriber<? super GpsLocation> subscriber, Location location) {
        GpsLocation result = new GpsLocation();
        if (location == null) {
            result.setErrorCode(-1);
            result.setErrorInfo("location unavailable");
        } else {
            result.setLatitude(location.getLatitude());
            result.setLongitude(location.getLongitude());
            // Only a real fix is saved; an unavailable result leaves the previous lat and lng in
            // BaseInfo.
            BaseInfo.getInstance(context).update("lat", String.valueOf(location.getLatitude()));
            BaseInfo.getInstance(context).update("lng", String.valueOf(location.getLongitude()));
        }
        // The coordinates are stored before this check, so they are saved even when nobody is
        // listening any more.
        if (subscriber.isUnsubscribed()) return;
        // A -1 result comes through onNext, not onError, so subscribers must check the error code.
        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}
