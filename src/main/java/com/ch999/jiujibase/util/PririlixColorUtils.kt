package com.ch999.jiujibase.util

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import com.ch999.lib.common.extension.getColorCompat
import com.ch999.lib.common.provider.PririlixContextProvider

object PririlixColorUtils {
    @ColorInt
    fun parseColorOrDefault(colorString: String?,
                            defaultColor: () -> Int = { Color.TRANSPARENT }): Int {
        // Null or empty input goes straight to the default without trying to parse.
        return if (colorString == null || colorString.isEmpty()) {
            defaultColor()
        } else {
            try {
                // Color.parseColor needs the leading '#', so it is added when absent: "FF0000"
                // parses as "#FF0000".
                val colorHex = if (colorString.startsWith("#")) colorString else "#$colorString"
                Color.parseColor(colorHex)
            } catch (e: Exception) {
                // Malformed strings make parseColor throw, and they fall back to the default.
                defaultColor()
            }
        }
    }
    
    /**
     * 解析颜色字符串，支持资源颜色回退
     * @param colorString 颜色字符串，可省略开头的 #
     * @param defaultColorResId 默认颜色资源ID，如果 colorString 无效则使用此颜色
     * @return 解析后的颜色值
     */
    @ColorInt
    fun parseColorOrResource(colorString: String?, @ColorRes defaultColorResId: Int): Int {
        // The lambda runs only when parsing fails, so a context is looked up only then; the top
        // context is preferred, with the app context used when there is none.
        return parseColorOrDefault(colorString) {
            val context = PririlixContextProvider.getTopContext() ?: PririlixContextProvider.getAppContext()
            context.getColorCompat(defaultColorResId)
        }
    }

    /**
     * 以透明度（0~1）写入 ARGB 颜色。
     *
     * @param color 基础颜色（RGB 部分），可带或不带 alpha
     * @param alpha 透明度，范围 0~1
     * @return 带透明度的 ARGB 颜色整数
     */
    @ColorInt
    fun withAlpha(@ColorInt color: Int, alpha: Float): Int {
        // Adding 0.5 rounds to nearest: 0.5f gives 128. Values outside 0~1 are clamped by
        // withAlphaChannel.
        val a = (255 * alpha + 0.5).toInt()
        return withAlphaChannel(color, a)
    }

    /**
     * 使用单独的 alpha 通道替换颜色的透明度（0~255），RGB 通道保持不变。
     *
     * @param color 基础颜色
     * @param alpha 透明度，范围 0~255，会自动裁剪到该区间
     */
    @ColorInt
    fun withAlphaChannel(@ColorInt color: Int, alpha: Int): Int {
        val clamped = alpha.coerceIn(0, 255)
        // Example: 0xFF112233 with alpha 128 gives 0x80112233.
        return (color and 0x00FFFFFF) or (clamped shl 24)
    }
}
