package com.ch999.lib.tools.fastsend.bean

/** One file offered or sent: its name, size in bytes and path on this device. */
data class FileInfo(
    val name: String,
    val size: Long,
    val path: String? = null
)
