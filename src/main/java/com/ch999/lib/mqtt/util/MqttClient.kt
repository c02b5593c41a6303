package com.ch999.lib.mqtt.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A subscriber to one MQTT topic (server pushes: payment results, new messages). The MQTT broker
 * can't be had here: this plain stand-in is an in-process broker, so a message [publish]ed to a
 * topic reaches every connected client of that topic, on the main thread.
 */
class MqttClient(context: Context, val topic: String, val clientId: String) {

    fun interface OnMessageListener {
        fun onMessage(message: String)
    }

    private var listener: OnMessageListener? = null

    var isConnected = false
        private set

    fun setOnMessageListener(listener: OnMessageListener?) {
        this.listener = listener
    }

    fun connect() {
        if (isConnected) return
        isConnected = true
        clients += this
    }

    fun disconnect() {
        isConnected = false
        clients -= this
    }

    companion object {
        private val clients = CopyOnWriteArrayList<MqttClient>()
        private val main = Handler(Looper.getMainLooper())

        /** Delivers the message to each connected client of the topic; returns how many there are. */
        @JvmStatic
        fun publish(topic: String, message: String): Int {
            val targets = clients.filter { it.topic == topic }
            targets.forEach { client -> main.post { if (client.isConnected) client.listener?.onMessage(message) } }
            return targets.size
        }
    }
}
