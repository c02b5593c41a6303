/*
 * Extends GradientDrawable with per-corner radii, gradient shortcuts and a remembered stroke
 * width, and builds instances from RoundButton styled attributes. parseAttributes reads colors,
 * radii, stroke and gradient settings, recycles the TypedArray, then chooses gradient or solid
 * fill, per-corner or uniform radius, and applies the stroke last. Because applyStroke records the
 * width, setStrokeColor can change only the color.
 */
package com.ch999.jiujibase.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.ch999.jiujibase.R

class RoundDrawable : GradientDrawable {

    /**
     * Last width given to applyStroke; it stays 0 until then, so setStrokeColor called first sets
     * a zero-width stroke.
     */
    private var strokeWidth: Int = 0

    constructor() : super()

    constructor(
        orientation: Orientation,
        @ColorInt colors: IntArray
    ) : super(orientation, colors)

    fun setCorners(topLeft: Int, topRight: Int, bottomLeft: Int, bottomRight: Int) {
        // GradientDrawable takes eight values as x/y pairs ordered top-left, top-right,
        // bottom-right, bottom-left, so bottomRight is placed before bottomLeft even though the
        // parameters list it last.
        val radii = floatArrayOf(
            topLeft.toFloat(), topLeft.toFloat(),
            topRight.toFloat(), topRight.toFloat(),
            bottomRight.toFloat(), bottomRight.toFloat(),
            bottomLeft.toFloat(), bottomLeft.toFloat()
        )
        cornerRadii = radii
    }

    fun setGradientColors(colors: IntArray?) {
        setGradient(LINEAR_GRADIENT, Orientation.LEFT_RIGHT, colors)
    }

    fun setGradient(
        gradientType: Int,
        orientation: Orientation?,
        colors: IntArray?
    ) {
        setGradientType(gradientType)
        setOrientation(orientation)
        setColors(colors)
    }

    fun setStrokeColor(color: Int) {
        applyStroke(strokeWidth, color)
    }

    fun applyStroke(width: Int, color: Int) {
        strokeWidth = width
        setStroke(width, color)
    }

    companion object {
        fun createRounded(round: Float, @ColorInt color: Int): RoundDrawable {
            // Solid fill with one radius on every corner; no stroke is set.
            return RoundDrawable().apply {
                setColor(color)
                cornerRadius = round
            }
        }

        @JvmStatic
        fun parseAttributes(
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int
        ): RoundDrawable {
            val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.RoundButton,
                defStyleAttr,
                0
            )

            val bgColor =
                a.getColor(R.styleable.RoundButton_bgColor, ContextCompat.getColor(context, R.color.white))
            val radius = a.getDimensionPixelSize(R.styleable.RoundButton_radius, 0)
            val topLeftRadius = a.getDimensionPixelSize(R.styleable.RoundButton_topLeftRadius, 0)
            val topRightRadius = a.getDimensionPixelSize(R.styleable.RoundButton_topRightRadius, 0)
            val bottomLeftRadius = a.getDimensionPixelSize(R.styleable.RoundButton_bottomLeftRadius, 0)
            val bottomRightRadius = a.getDimensionPixelSize(R.styleable.RoundButton_bottomRightRadius, 0)
            val strokeColor =
                a.getColor(R.styleable.RoundButton_strokeColor, ContextCompat.getColor(context, R.color.white))
            val strokeWidth = a.getDimensionPixelSize(R.styleable.RoundButton_strokeWidth, 0)

            val gradientStart = a.getColor(R.styleable.RoundButton_bgColorStart, Color.TRANSPARENT)
            val gradientCenter = a.getColor(R.styleable.RoundButton_bgColorCenter, Color.TRANSPARENT)
            val gradientEnd = a.getColor(R.styleable.RoundButton_bgColorEnd, Color.TRANSPARENT)
            val gradientOrientation = a.getInt(R.styleable.RoundButton_bgColorOrientation, 0)
            // Degrees run counterclockwise from left-to-right, so 90 is bottom to top and 270 top
            // to bottom; any unlisted value, including the default 0, falls back to LEFT_RIGHT.
            val orientation = when (gradientOrientation) {
                45 -> Orientation.BL_TR
                90 -> Orientation.BOTTOM_TOP
                135 -> Orientation.BR_TL
                180 -> Orientation.RIGHT_LEFT
                225 -> Orientation.TR_BL
                270 -> Orientation.TOP_BOTTOM
                315 -> Orientation.TL_BR
                else -> Orientation.LEFT_RIGHT
            }
            // All attribute reads happen above this call, since the TypedArray must not be used
            // once recycled.
            a.recycle()

            val d: RoundDrawable
            // A gradient is built only when both start and end differ from Color.TRANSPARENT; for
            // example, red start, blue end and no center give two colors, while a transparent end
            // falls back to solid bgColor.
            if (gradientStart != Color.TRANSPARENT && gradientEnd != Color.TRANSPARENT) {
                d = RoundDrawable(
                    orientation,
                    if (gradientCenter == Color.TRANSPARENT) {
                        intArrayOf(gradientStart, gradientEnd)
                    } else {
                        intArrayOf(gradientStart, gradientCenter, gradientEnd)
                    }
                )
                d.setGradientType(LINEAR_GRADIENT)
            } else {
                d = RoundDrawable().apply { setColor(bgColor) }
            }

            // Any positive per-corner radius overrides radius; corners left at 0 stay square, so
            // topLeft 8 with others 0 rounds only the top-left.
            if (topLeftRadius > 0 || topRightRadius > 0 || bottomLeftRadius > 0 || bottomRightRadius > 0) {
                d.setCorners(topLeftRadius, topRightRadius, bottomLeftRadius, bottomRightRadius)
            } else {
                d.cornerRadius = radius.toFloat()
            }

            // Applied every time, so without a strokeWidth attribute the stroke has width 0 and
            // the default white color.
            d.applyStroke(strokeWidth, strokeColor)
            return d
        }
    }
}
