package cart.util

import com.blankj.utilcode.util.u_2
import com.ch999.cart.R

object ColorParser {

    @JvmStatic
    fun parseColor(color: String?, defaultColor: Int = u_2.a(R.color.c_333333)): Int {
        if (color.isNullOrEmpty()) return defaultColor
        return try {
            u_2.o(color)
        } catch (error: Throwable) {
            defaultColor
        }
    }
}
