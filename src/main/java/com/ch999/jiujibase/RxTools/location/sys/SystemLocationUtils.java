package com.ch999.jiujibase.RxTools.location.sys;

import android.content.Context;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

/** The system's location service. */
public class SystemLocationUtils {

    /** Whether the location service (GPS or network location) is switched on. */
    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm != null && LocationManagerCompat.isLocationEnabled(lm);
    }
}
