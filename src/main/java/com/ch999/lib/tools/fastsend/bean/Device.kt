package com.ch999.lib.tools.fastsend.bean

/** A device on the local network that files can be sent to. */
data class Device(
    val id: String,
    val name: String,
    val host: String,
    val port: Int
)
