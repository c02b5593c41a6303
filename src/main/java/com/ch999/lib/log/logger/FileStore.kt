/*
 * Gives access to the log file: reading its content, getting the file, and flushing.
 */
package com.ch999.lib.log.logger

import java.io.File
import java.io.IOException

interface FileStore {
    @Throws(IOException::class)
    fun readContent(): String
    fun getLogFile(): File
    fun flush()
}
