/*
 * Base activity that owns a lazily built ServiceHelper and starts it in onCreate. It gets the
 * helper's events back through ActivityCallback, which moves them to the UI thread before calling
 * the empty listener methods below for subclasses to override. It also detects dark mode and sets
 * up the status bar so its text stays readable on the chosen color.
 */
package com.ch999.lib.tools.fastsend.base

import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ch999.lib.tools.fastsend.R
import com.ch999.lib.tools.fastsend.bean.Device
import com.ch999.lib.tools.fastsend.bean.FileInfo
import com.ch999.lib.tools.fastsend.bean.FileInfoList
import com.ch999.lib.tools.fastsend.helper.ServiceHelper
import com.gyf.immersionbar.ImmersionBar

abstract class BaseActivity : AppCompatActivity(), ServiceHelper.Listener {

    /**
     * Built on first access. It is wrapped in ActivityCallback, not given this activity directly,
     * so the overrides below are always called on the UI thread.
     */
    protected val serviceHelper: ServiceHelper by lazy {
        ServiceHelper(this, ActivityCallback(this))
    }

    fun isDarkMode(): Boolean {
        resources ?: return false
        // Masks uiMode down to its night bits. UI_MODE_NIGHT_YES gives true; NO, UNDEFINED or any
        // other value gives false.
        return when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> true
            Configuration.UI_MODE_NIGHT_NO -> false
            Configuration.UI_MODE_NIGHT_UNDEFINED -> false
            else -> false
        }
    }

    fun setStatusBar(
        viewId: Int = R.id.fakeStatusBar,
        color: Int = R.color.white,
    ) {
        // Uses dark status bar text only outside dark mode. With the default white color, light
        // mode gets dark text on white.
        ImmersionBar.with(this).statusBarView(viewId)
            .statusBarColor(color).statusBarDarkFont(!this.isDarkMode()).init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lazy helper is per instance, so a recreated activity builds and starts a new one
        // here.
        serviceHelper.start()
    }

    /**
     * These handlers do nothing by default, so subclasses override only the events they care
     * about.
     */
    override fun onDeviceAdded(item: Device) {

    }

    override fun onDeviceRemoved(item: Device) {

    }

    override fun onConnectionChanged(connected: Boolean) {

    }

    override fun onDisconnected() {

    }

    override fun onFileSent(device: Device?, file: FileInfo) {

    }

    override fun onFileListSent(device: Device?, file: FileInfoList) {

    }

    override fun onTransferResponse(
        device: Device,
        fileInfoList: FileInfoList,
        accept: Boolean
    ) {

    }

    override fun onTransferProgress(device: Device, fileInfoList: FileInfoList, accept: Int) {

    }

    override fun onFileListReceived(device: Device, fileInfoList: FileInfoList) {

    }

    override fun onDeviceSelected(item: Device) {

    }

}
