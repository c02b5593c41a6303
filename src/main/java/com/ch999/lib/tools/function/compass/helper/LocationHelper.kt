/*
 * Feeds location fixes to a caller-supplied LocationListener and ties registration to the owner's
 * lifecycle. On the first onResume with permission granted, it delivers the last known fix once
 * and then registers for live updates; without permission, it asks the PermissionRequester once.
 * onPermissionResult later repeats the same two steps if access was granted. Each later resume
 * re-registers for updates, and each pause unregisters. locationManager is lateinit, so
 * initLocationManager must run before any resume or permission callback.
 */
package com.ch999.lib.tools.function.compass.helper

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.ch999.lib.helper.BaseLifecycleHelper
import com.ch999.lib.helper.permission.PermissionRequester
import com.ch999.lib.tools.base.util.ToastHelper

/**
 * 位置辅助工具类，实现位置定位
 */
class LocationHelper constructor(
    private val context: Context,
    lifecycleOwner: LifecycleOwner,
    private val locationPermissionRequester: PermissionRequester,
    private val locationListener: LocationListener,
) : BaseLifecycleHelper(lifecycleOwner) {

    private lateinit var locationManager: LocationManager

    /**
     * Stays false until the end of the first onResume, so the cached fix and the permission
     * request happen at most once from resumes.
     */
    private var hasResumed: Boolean = false

    /**
     * 初始化 [LocationManager]
     */
    override fun initLocationManager() {
        super.initLocationManager()
        // The !! throws if the system returns no LocationManager.
        locationManager = ContextCompat.getSystemService(context, LocationManager::class.java)!!
    }

    /**
     * 权限处理
     */
    fun onPermissionResult(permissions: Map<String, Boolean>) {
        // The permissions map is not read; the grant state is queried again from the requester.
        if (locationPermissionRequester.isGranted()) {
            requestLastKnownLocation()
            requestLocationUpdates()
        } else {
            showToast("请前往设置-系统权限管理中打开定位权限")
        }
    }

    /**
     * 获取可用的提供者，优先从GPS获取
     */
    private fun getAvailableProvider(): String? {
        return when {
            // GPS is preferred; network is used only when GPS is disabled, and null means neither
            // provider is enabled.
            locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) -> LocationManager.GPS_PROVIDER
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) -> LocationManager.NETWORK_PROVIDER
            else -> null
        }
    }

    /**
     * 获取最后一次定位位置
     */
    @SuppressLint("MissingPermission")
    private fun requestLastKnownLocation() {
        getAvailableProvider()?.let {
            locationManager.getLastKnownLocation(it)?.let { location ->
                location.speed = 0f
                locationListener.onLocationChanged(location)
            }
        }
    }

    /**
     * 监听定位更新
     */
    @SuppressLint("MissingPermission")
    private fun requestLocationUpdates() {
        val provider = getAvailableProvider()
        if (provider != null) {
            // Any earlier registration of this listener is cleared before registering again;
            // minTime 0 and minDistance 0 ask for every update.
            locationManager.removeUpdates(locationListener)
            locationManager.requestLocationUpdates(provider, 0L, 0f, locationListener)
        } else {
            showToast("请前往系统设置开启定位服务")
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        if (locationPermissionRequester.isGranted()) {
            // First resume with permission: cached fix plus updates. Later resumes: updates only.
            // First resume without permission: request. Later resumes without permission: nothing.
            if (!hasResumed) requestLastKnownLocation()
            requestLocationUpdates()
        } else if (!hasResumed) {
            locationPermissionRequester.request()
        }
        hasResumed = true
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // Updates stop whenever the owner pauses and resume is the only place they restart.
        stopLocationUpdates()
    }

    private fun stopLocationUpdates() {
        locationManager.removeUpdates(locationListener)
    }

    private fun showToast(message: String) {
        ToastHelper.show(context, message)
    }
}
