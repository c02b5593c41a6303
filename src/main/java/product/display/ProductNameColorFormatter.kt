package product.display

import com.ch999.product.detail.staffmode.model.data.ProductNameAndColor

/**
 * Joins the product name and color, with a space between them unless one is already at the join.
 */
object ProductNameColorFormatter {

    fun formatNameAndColor(color: ProductNameAndColor): CharSequence {
        val name = color.productName
        val nameColor = color.productColor
        val result = StringBuilder()
        if (!name.isNullOrEmpty()) {
            result.append(name)
            // Adds a space only if neither side has one at the join: "Phone"+"Red" gives "Phone
            // Red", and "Phone "+"Red" gives the same.
            if (!nameColor.isNullOrEmpty() && !name.endsWith(' ', false) && !nameColor.startsWith(' ', false)) {
                result.append(' ')
            }
        }
        // With no name, the color is used alone; with neither part, the result is empty.
        if (!nameColor.isNullOrEmpty()) {
            result.append(nameColor)
        }
        return result
    }

    fun toDisplayText(color: ProductNameAndColor): CharSequence {
        return formatNameAndColor(color)
    }
}
