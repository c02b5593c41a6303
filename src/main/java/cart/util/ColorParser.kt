/*
 * Turns a color string into an int, returning defaultColor for null, empty or unparseable input.
 */
package cart.util

import com.blankj.utilcode.util.ColorUtils
import com.ch999.cart.R

object ColorParser {

    @JvmStatic
    fun parseColor(color: String?, defaultColor: Int = ColorUtils.getColor(R.color.c_333333)): Int {
        if (color.isNullOrEmpty()) return defaultColor
        return try {
            ColorUtils.string2Int(color)
        } catch (error: Throwable) {
            defaultColor
        }
    }
}
