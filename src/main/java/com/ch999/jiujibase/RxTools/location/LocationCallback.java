package com.ch999.jiujibase.RxTools.location;

import com.scorpio.mylib.utils.GpsLocation;

import rx.Subscriber;

/**
 * What a location request delivers: onSuccess with the fix (error code 0, or -1 when the location
 * service is off or no fix came), onError when it could not run (no permission).
 */
public abstract class LocationCallback extends Subscriber<GpsLocation> {

    public abstract void onSuccess(GpsLocation location);

    @Override
    public void onNext(GpsLocation location) {
        onSuccess(location);
    }

    @Override
    public void onCompleted() {
    }
}
