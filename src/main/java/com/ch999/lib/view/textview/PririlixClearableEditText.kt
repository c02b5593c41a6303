/*
 * Shows a clear icon in the end compound-drawable slot whenever the field has focus and text. The
 * icon is updated on each text change and each focus change. A touch released over the icon
 * empties the field.
 */
package com.ch999.lib.view.textview

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

/** An EditText with a clear button at its end while it holds text and has focus. */
class PririlixClearableEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private val clearIcon: Drawable? =
        ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel)?.apply {
            // Bounds are needed because setCompoundDrawablesRelative uses them as given; e.g. 40px
            // text gives a 48px square icon.
            val size = (textSize * 1.2f).toInt()
            setBounds(0, 0, size, size)
        }

    init {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = updateIcon()
            override fun afterTextChanged(s: Editable?) {}
        })
        // This replaces any focus listener set before it, and a listener set later would replace
        // this one, leaving the icon no longer following focus.
        setOnFocusChangeListener { _, _ -> updateIcon() }
    }

    private fun updateIcon() {
        val show = hasFocus() && !text.isNullOrEmpty()
        val d = compoundDrawablesRelative
        // Start, top and bottom drawables are kept; only the end slot changes.
        setCompoundDrawablesRelative(d[0], d[1], if (show) clearIcon else null, d[3])
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val icon = compoundDrawablesRelative[2]
        // The hit area is a strip as wide as the icon, just inside the end padding; only ACTION_UP
        // clears, so a press that starts there still reaches the super class.
        if (icon != null && event.action == MotionEvent.ACTION_UP &&
            event.x >= width - paddingEnd - icon.bounds.width()) {
            setText("")
            // The release is consumed so the super class does not handle it as well.
            return true
        }
        return super.onTouchEvent(event)
    }
}
