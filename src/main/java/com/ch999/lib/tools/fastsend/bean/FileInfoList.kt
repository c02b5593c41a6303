package com.ch999.lib.tools.fastsend.bean

/** The files of one transfer. */
data class FileInfoList(val files: List<FileInfo> = emptyList()) {
    val totalSize: Long
        get() = files.sumOf { it.size }
}
