package com.ch999.lib

import android.os.Looper
import com.ch999.lib.mqtt.util.MqttClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The in-process MQTT stand-in delivers a topic's messages to its connected clients. */
@RunWith(RobolectricTestRunner::class)
class MqttClientTest {
    @Test
    fun connectedClientsOfTheTopicGetItsMessages() {
        val got = mutableListOf<String>()
        val client = MqttClient(RuntimeEnvironment.getApplication(), "pay/result/1001", "uuid-1")
        client.setOnMessageListener { got += it }
        assertEquals(0, MqttClient.publish("pay/result/1001", "early"))
        client.connect()
        assertEquals(1, MqttClient.publish("pay/result/1001", "{\"paid\":true}"))
        MqttClient.publish("pay/result/other", "x")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("{\"paid\":true}"), got)
        client.disconnect()
        assertEquals(0, MqttClient.publish("pay/result/1001", "late"))
    }
}
