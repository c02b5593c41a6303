/*
 * Formats numeric strings for display. A string that passes the integer or decimal pattern is
 * parsed to a double and printed again; any other string is returned as given.
 */
package com.ch999.jiujibase.util

import com.blankj.utilcode.util.RegexUtils
import java.text.DecimalFormat

/**
 * 字符串数值解析与展示格式化。
 */
object StringNumberUtils {

    /** 解析 double，失败返回 0。 */
    fun toDoubleOrZero(str: String): Double = str.toDoubleOrNull() ?: 0.0

    /**
     * 匹配整数或小数格式时按 DecimalFormat 格式化，否则原样返回（null 返回空串）。
     *
     * @param value 可为 null
     */
    fun formatTrimBigDecimalString(value: String?): String {
        if (RegexUtils.isMatch("^(-?[1-9]\\d*)|0$", value) ||
            RegexUtils.isMatch("^-?([1-9]\\d*\\.\\d*|0\\.\\d*[1-9]\\d*|0?\\.0+|0)$", value)
        ) {
            // A null value yields "" on either path.
            var result = ""
            if (value != null) {
                try {
                    val d = toDoubleOrZero(value)
                    // The pattern adds no grouping and drops trailing zeros, with at most 11
                    // decimals: "12.500" gives "12.5" and "1200" stays "1200".
                    result = DecimalFormat("###################.###########").format(d)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            return result
        }
        return value ?: ""
    }
}
