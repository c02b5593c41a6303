package com.ch999.lib.view.dialog.uiconfigurable

import android.app.Dialog
import android.content.Context
import android.view.View

/**
 * What a configurable dialog shows: a title, a message, an optional custom content view, up to
 * two buttons, and a hook that binds its views once the dialog's UI exists.
 */
interface DialogParams {
    val title: CharSequence?
    val message: CharSequence?
    val positiveText: CharSequence?
    val negativeText: CharSequence?
    val onPositive: ((Dialog) -> Unit)?
    val onNegative: ((Dialog) -> Unit)?

    /** Shown from the bottom, full width, when true. */
    val isBottomSheet: Boolean

    /** Share of the screen height the dialog takes, or null for its own height. */
    val heightPercent: Float?

    /** The custom content, or null when the dialog shows only its own views. */
    fun createContentView(context: Context): View?

    /** Called once the dialog's UI exists. */
    fun bindView(dialog: Dialog?, viewProvider: DialogUi?)
}
