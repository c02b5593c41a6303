package com.ch999.lib.tools.function.netspeed.model.data

/** One speed-test server of the node list (nodes.speedtest.cn). */
data class NetSpeedConfigData(
    val id: String? = null,
    val name: String? = null,
    val sponsor: String? = null,
    val host: String? = null,
    val ip: String? = null,
    val port: Int? = null,
    val isp: String? = null,
    val location: String? = null
)
