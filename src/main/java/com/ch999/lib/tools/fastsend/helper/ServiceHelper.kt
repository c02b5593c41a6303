package com.ch999.lib.tools.fastsend.helper

import android.app.Activity
import com.ch999.lib.tools.fastsend.bean.Device
import com.ch999.lib.tools.fastsend.bean.FileInfo
import com.ch999.lib.tools.fastsend.bean.FileInfoList

/**
 * The LAN file-send service of a fastsend screen: finds devices and transfers files, telling the
 * [Listener]. Discovery and transfer on a real LAN can't be had here (no other devices, no
 * multicast under the JVM): this plain stand-in starts, finds no device and reports each change
 * it is told of ([addDevice], [removeDevice]) to the listener.
 */
class ServiceHelper(private val activity: Activity, private val listener: Listener) {

    interface Listener {
        fun onDeviceAdded(item: Device)
        fun onDeviceRemoved(item: Device)
        fun onConnectionChanged(connected: Boolean)
        fun onDisconnected()
        fun onFileSent(device: Device?, file: FileInfo)
        fun onFileListSent(device: Device?, file: FileInfoList)
        fun onTransferResponse(device: Device, fileInfoList: FileInfoList, accept: Boolean)
        fun onTransferProgress(device: Device, fileInfoList: FileInfoList, accept: Int)
        fun onFileListReceived(device: Device, fileInfoList: FileInfoList)
        fun onDeviceSelected(item: Device)
    }

    private val devices = LinkedHashMap<String, Device>()

    var isStarted = false
        private set

    /** The devices found so far. */
    val foundDevices: List<Device>
        get() = devices.values.toList()

    fun start() {
        if (isStarted) return
        isStarted = true
        listener.onConnectionChanged(true)
    }

    fun stop() {
        if (!isStarted) return
        isStarted = false
        devices.clear()
        listener.onDisconnected()
    }

    fun addDevice(device: Device) {
        if (devices.put(device.id, device) == null) listener.onDeviceAdded(device)
    }

    fun removeDevice(device: Device) {
        if (devices.remove(device.id) != null) listener.onDeviceRemoved(device)
    }
}
