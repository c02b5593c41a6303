/*
 * A horizontal layout holding a single-line EditText. inputTxt reads and writes the box's text,
 * and setInputChange registers a text watcher that passes each change on.
 */
package com.ch999.lib.view.searchview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout

/** A one-line search box; [setInputChange] hears every change of its text. */
class SearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    val editText = EditText(context).apply {
        isSingleLine = true
        hint = "搜索"
    }

    init {
        orientation = HORIZONTAL
        // Width 0 with weight 1 lets the box take the row's free space, leaving room for views
        // added after it.
        addView(editText, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    /** The text typed so far. */
    var inputTxt: String?
        get() = editText.text?.toString()
        set(value) = editText.setText(value)

    /** Called with (text, start, count) after each change. */
    fun setInputChange(listener: (CharSequence?, Int, Int) -> Unit) {
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The listener gets the new text, the start of the change and the count of
                // inserted characters; the removed count is dropped, e.g. deleting one character
                // gives count 0. Setting inputTxt also fires it, and each call to setInputChange
                // adds another watcher.
                listener(s, start, count)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }
}
