/*
 * Rounds any Number to a fixed number of decimal places through BigDecimal and returns the text.
 */
package number.format

import java.math.BigDecimal
import java.math.RoundingMode

object NumberFormatter {

    fun format(
        number: Number,
        scale: Int,
        ignoreZero: Boolean = false,
        roundingMode: RoundingMode = RoundingMode.HALF_UP
    ): String {
        return when {
            // With ignoreZero set, any zero returns "0" whatever the scale.
            ignoreZero && number.toDouble() == 0.0 -> "0"
            else -> {
                // The value passes through Double first; for example, 1.5 at scale 0 with HALF_UP
                // gives "2".
                BigDecimal(number.toDouble()).setScale(scale, roundingMode).toString()
            }
        }
    }

}
