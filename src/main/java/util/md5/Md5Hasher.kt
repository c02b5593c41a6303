/*
 * Gives the MD5 hex digest of a string, and reads a Reader to its end into a string.
 */
package util.md5

import java.io.Reader
import java.io.StringWriter
import java.security.MessageDigest

class Md5Hasher {

    // バイト配列を16進数の文字列に変換する
    private fun bytesToHex(bs: ByteArray) = StringBuffer().apply {
        for (b in bs) {
            // Masking with 0xff stops negative bytes from sign-extending, so -1 becomes "ff" and
            // 10 becomes "a", padded to "0a".
            val s = Integer.toHexString(0xff and b.toInt())
            if (s.length == 1) append('0')
            append(s)
        }
    }.toString()

    fun md5(key: String): String {
        val instance = MessageDigest.getInstance("MD5")
        // Kotlin's toByteArray encodes as UTF-8 by default.
        instance.update(key.toByteArray())
        // The 16-byte digest becomes 32 lowercase hex characters.
        return bytesToHex(instance.digest())
    }

    fun readText(reader: Reader): String {
        val writer = StringWriter()
        // The chunk size comes from CacheConfig.bufferSize(), and the caller keeps ownership of
        // the reader.
        val buf = CharArray(CacheConfig.bufferSize().toInt())

        // 終端まで読み込む
        var n = reader.read(buf)
        while (n != -1) {
            writer.write(buf, 0, n)
            n = reader.read(buf)
        }

        return writer.toString()
    }
}
