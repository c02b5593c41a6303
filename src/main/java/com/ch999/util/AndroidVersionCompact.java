package com.ch999.util;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Which permissions to ask for on this Android version: reading pictures needs READ_MEDIA_IMAGES
 * from Android 13, the storage permissions before; from Android 10 the camera alone suffices for
 * taking a picture.
 */
public class AndroidVersionCompact {

    /** The given permissions plus the storage permission(s) for this version. */
    public static List<String> getStoragePermissionCompact13(Context context, String... permissions) {
        List<String> list = new ArrayList<>(Arrays.asList(permissions));
        if (Build.VERSION.SDK_INT >= 33) {
            list.add("android.permission.READ_MEDIA_IMAGES");
        } else {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        return list;
    }

    /** The camera, and below Android 10 the storage permissions too. */
    public static List<String> getCameraAndStoragePermissionCompact10(Context context) {
        List<String> list = new ArrayList<>();
        list.add(Manifest.permission.CAMERA);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            list.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return list;
    }
}
