/*
 * Passes every ServiceHelper.Listener event on to a BaseActivity, wrapping each call in
 * runOnUiThread so the activity's handlers run on the main thread whatever thread ServiceHelper
 * calls from. Arguments are passed through unchanged.
 */
package com.ch999.lib.tools.fastsend.base

import com.ch999.lib.tools.fastsend.bean.Device
import com.ch999.lib.tools.fastsend.bean.FileInfo
import com.ch999.lib.tools.fastsend.bean.FileInfoList
import com.ch999.lib.tools.fastsend.helper.ServiceHelper

/**
 * BaseActivity的代理callback类
 *
 * @param activity 接收回调的Activity
 * @constructor 将Callback对应的方法置于UI线程调用
 */
class ActivityCallback(private val activity: BaseActivity) : ServiceHelper.Listener {
    override fun onDeviceAdded(item: Device) {
        // runOnUiThread runs the block at once if the caller is already on the main thread and
        // otherwise queues it, so handler order follows arrival order on the main looper.
        activity.runOnUiThread {
            activity.onDeviceAdded(item)
        }
    }

    override fun onDeviceRemoved(item: Device) {
        activity.runOnUiThread {
            activity.onDeviceRemoved(item)
        }
    }

    override fun onConnectionChanged(connected: Boolean) {
        activity.runOnUiThread {
            activity.onConnectionChanged(connected)
        }
    }

    override fun onDisconnected() {
        activity.runOnUiThread {
            activity.onDisconnected()
        }
    }

    /**
     * The device may be null here and is handed on as is, so handlers must allow for it.
     */
    override fun onFileSent(device: Device?, file: FileInfo) {
        activity.runOnUiThread {
            activity.onFileSent(device, file)
        }
    }

    override fun onFileListSent(device: Device?, file: FileInfoList) {
        activity.runOnUiThread {
            activity.onFileListSent(device, file)
        }
    }

    override fun onTransferResponse(device: Device, fileInfoList: FileInfoList, accept: Boolean) {
        activity.runOnUiThread {
            activity.onTransferResponse(device, fileInfoList, accept)
        }
    }

    /**
     * Unlike onTransferResponse, accept is an Int here and is forwarded unchanged.
     */
    override fun onTransferProgress(device: Device, fileInfoList: FileInfoList, accept: Int) {
        activity.runOnUiThread {
            activity.onTransferProgress(device, fileInfoList, accept)
        }
    }

    override fun onFileListReceived(device: Device, fileInfoList: FileInfoList) {
        activity.runOnUiThread {
            activity.onFileListReceived(device, fileInfoList)
        }
    }

    override fun onDeviceSelected(item: Device) {
        activity.runOnUiThread {
            activity.onDeviceSelected(item)
        }
    }
}
