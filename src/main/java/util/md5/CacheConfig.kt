/*
 * Fixed buffer size of 8 * 1024 = 8192 bytes, returned as a Long.
 */
package util.md5

object CacheConfig {
    private const val BUFFER_SIZE = 8 * 1024L

    fun bufferSize(): Long = BUFFER_SIZE
}
