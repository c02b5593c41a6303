package com.ch999.jiujibase.helper

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Log
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.ch999.jiujibase.RxTools.location.sys.SystemLocationUtils

/**
 * Location permission for a screen: asks for it, checks that the location service is on, and,
 * when either is missing and the caller wants it, explains and offers the settings page. The
 * result says whether the permission is granted, whether the service is on, and how it ended.
 */
object PermissionHelper {

    enum class PermissionState {
        /** Granted, and the location service is on. */
        GRANTED,
        /** Refused; the user took the offer to open the app's settings. */
        NOT_GRANTED_OK,
        /** Refused; the offer was declined or not made. */
        NOT_GRANTED_CANCEL,
        /** Granted, but the location service is off; the user went to turn it on. */
        NOT_ENABLE_OK,
        /** Granted, but the location service is off; the offer was declined or not made. */
        NOT_ENABLE_CANCEL
    }

    private val LOCATION_PERMISSIONS = listOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * scene names the screen asking (it tells the requests apart in the log).
     * showDialog: offer the settings page when the permission or the service is missing.
     */
    @JvmStatic
    fun requestPermission(
        fragment: Fragment,
        scene: String,
        showDialog: Boolean,
        callback: (Boolean, Boolean, PermissionState) -> Unit
    ) {
        val activity = fragment.activity ?: return
        Log.d("PermissionHelper", "location permission asked for $scene")
        requestLocation(activity, showDialog, callback)
    }

    /** Runs onGranted once the location permission is granted and the service is on. */
    @JvmStatic
    fun requestLocationPermission(activity: Activity, onGranted: () -> Unit) {
        requestLocation(activity, true) { granted, enabled, _ -> if (granted && enabled) onGranted() }
    }

    /** Opens the system page that turns the location service on. */
    @JvmStatic
    fun openLocationSettings(context: Context) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun requestLocation(
        activity: Activity,
        showDialog: Boolean,
        callback: (Boolean, Boolean, PermissionState) -> Unit
    ) {
        com.ch999.baseres.permission.PermissionHelper(activity).requestPermissions(LOCATION_PERMISSIONS) { granted ->
            val enabled = SystemLocationUtils.isLocationServiceEnabled(activity)
            when {
                granted && enabled -> callback(true, true, PermissionState.GRANTED)
                granted -> offer(activity, showDialog, "定位服务未开启，是否前往开启？",
                    { openLocationSettings(activity); callback(true, false, PermissionState.NOT_ENABLE_OK) },
                    { callback(true, false, PermissionState.NOT_ENABLE_CANCEL) })
                else -> offer(activity, showDialog, "定位权限未开启，是否前往设置开启？",
                    { openAppSettings(activity); callback(false, enabled, PermissionState.NOT_GRANTED_OK) },
                    { callback(false, enabled, PermissionState.NOT_GRANTED_CANCEL) })
            }
        }
    }

    private fun offer(activity: Activity, showDialog: Boolean, message: String, ok: () -> Unit, cancel: () -> Unit) {
        if (!showDialog || activity.isFinishing) {
            cancel()
            return
        }
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton("去设置") { _, _ -> ok() }
            .setNegativeButton("取消") { _, _ -> cancel() }
            .setOnCancelListener { cancel() }
            .show()
    }
}
