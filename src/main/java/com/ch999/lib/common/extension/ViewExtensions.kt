@file:JvmName("ViewExtensions")

package com.ch999.lib.common.extension

import android.app.Activity
import android.app.Dialog
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment

/** Shows the text, or hides the view when there is none. */
fun TextView.setTextOrGone(text: CharSequence?) {
    if (text.isNullOrEmpty()) {
        visibility = View.GONE
    } else {
        this.text = text
        visibility = View.VISIBLE
    }
}

fun TextView.bindText(text: CharSequence?) = setTextOrGone(text)

fun TextView.applyText(text: CharSequence?) = setTextOrGone(text)

/** Sets already formatted text (HTML, spans). */
fun TextView.setFormattedText(text: CharSequence?) {
    this.text = text ?: ""
}

fun String?.toSafeDouble(): Double = this?.trim()?.toDoubleOrNull() ?: 0.0

fun String?.toFloatValue(): Float = this?.trim()?.toFloatOrNull() ?: 0f

private fun Dialog.hostAlive(): Boolean {
    var c = context
    while (c is ContextWrapper) {
        if (c is Activity) return !c.isFinishing && !c.isDestroyed
        c = c.baseContext
    }
    return true
}

/** Shows the dialog unless its activity is finishing or gone. */
fun Dialog.safeShow() {
    if (!isShowing && hostAlive()) show()
}

/** Dismisses the dialog if it is showing and its activity is still there. */
fun Dialog?.safeDismiss() {
    if (this != null && isShowing && hostAlive()) dismiss()
}

fun Dialog?.showDialog() {
    this?.safeShow()
}

fun Dialog?.dismissDialog() = safeDismiss()

fun showDialogSafely(dialog: Dialog?) = dialog.showDialog()

fun dismissDialogSafely(dialog: Dialog?) = dialog.safeDismiss()

/** The dialog calls as Kotlin code names them: DialogExtensions.show / dismiss. */
object DialogExtensions {
    @JvmStatic
    fun show(dialog: Dialog?) = dialog.showDialog()

    @JvmStatic
    fun dismiss(dialog: Dialog?) = dialog.safeDismiss()
}

private const val STRING_ARGUMENT = "string_argument"

/** Puts one string argument on the fragment (read back with [getStringArgument]). */
fun <T : Fragment> T.withArgument(value: String?): T {
    arguments = (arguments ?: Bundle()).apply { putString(STRING_ARGUMENT, value) }
    return this
}

fun Fragment.getStringArgument(): String? = arguments?.getString(STRING_ARGUMENT)
