/*
 * Computes a salted double MD5 digest and converts between uppercase hex text and byte arrays, in
 * both directions.
 */
package com.ch999.user.biometric

import com.tencent.smtt.utils.Md5Utils
import java.util.Locale

/** 盐值 */
private const val SALT = "YOUR_SALT"

/**
 * 对内容做两次 MD5，第二次拼接盐值
 */
fun encrypt(content: String): String =
    Md5Utils.getMD5(Md5Utils.getMD5(content) + SALT)

/**
 * Characters outside 0-9 and A-F give -1, since indexOf finds no match.
 */
fun Char.hexCharToByte(): Byte =
    "0123456789ABCDEF".indexOf(this).toByte()

fun String.hexStringToBytes(): ByteArray {
    val str = uppercase(Locale.getDefault())
    val bytes = ByteArray(str.length / 2)
    val chars = str.toCharArray()
    for (i in bytes.indices) {
        // Byte i joins the high nibble of chars[2i] with the low nibble of chars[2i+1], so "1F"
        // gives 0x1F; an odd trailing character is dropped.
        bytes[i] = ((chars[i * 2].hexCharToByte().toInt() shl 4) or
                chars[i * 2 + 1].hexCharToByte().toInt()).toByte()
    }
    return bytes
}

fun ByteArray.bytesToHexString(): String {
    val sb = StringBuilder()
    for (byte in this) {
        val sTemp = Integer.toHexString(0xFF and byte.toInt())
        // Pads single-digit values, so 0x0A becomes "0A".
        if (sTemp.length < 2) sb.append(0)
        sb.append(sTemp)
    }
    return sb.toString().uppercase(Locale.getDefault())
}
