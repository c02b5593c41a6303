/*
 * Inflates the common dialog layout and fills it from the owning dialog's params in its
 * initializer, so the params must be complete before this object is created. Each text part is set
 * and hidden when empty. Button taps fall back to dismissing. A custom content view is moved into
 * its frame, and the background depends on whether the dialog is a bottom sheet. The getters hand
 * the views to the params for later binding, and asking for the list is what makes it visible.
 */
package com.ch999.lib.view.dialog.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ch999.lib.view.dialog.uiconfigurable.DialogUi

/**
 * The common dialog's views (layout lib_dialog_common): title, message, search box, list, custom
 * content and two buttons; each part shows only when its setting is given.
 */
class CommonDialogUi(private val dialog: CommonDialog) : DialogUi {
    /**
     * Inflated without a parent, so the root's own layout size attributes are not applied; the
     * dialog window's layout decides its size.
     */
    private val root: View = LayoutInflater.from(dialog.context).inflate(R.layout.lib_dialog_common, null)
    private val titleView: TextView = root.findViewById(R.id.tvDialogTitle)!!
    private val messageView: TextView = root.findViewById(R.id.tvDialogMessage)!!
    private val recyclerView: RecyclerView = root.findViewById(R.id.rvDialogList)!!
    private val content: FrameLayout = root.findViewById(R.id.flDialogContent)!!
    private val positive: TextView = root.findViewById(R.id.tvDialogPositive)!!
    private val negative: TextView = root.findViewById(R.id.tvDialogNegative)!!

    init {
        val p = dialog.params
        show(titleView, p.title)
        show(messageView, p.message)
        show(positive, p.positiveText)
        show(negative, p.negativeText)
        // Without onPositive a tap just dismisses; with it, the dialog stays open unless the
        // callback dismisses it, since invoke returns Unit and the elvis branch is skipped.
        positive.setOnClickListener { p.onPositive?.invoke(dialog) ?: dialog.dismiss() }
        negative.setOnClickListener { p.onNegative?.invoke(dialog) ?: dialog.dismiss() }
        // The whole button row hides only when both button texts are null or empty, as in a dialog
        // with just a title and message.
        root.findViewById<View>(R.id.llDialogButtons).visibility =
            if (p.positiveText.isNullOrEmpty() && p.negativeText.isNullOrEmpty()) View.GONE else View.VISIBLE
        p.createContentView(dialog.context)?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            content.addView(it)
            content.visibility = View.VISIBLE
        }
        // Either the flag or being BottomSheetData picks the bottom background, the same test
        // BaseDialog uses to pin the window to the bottom.
        root.setBackgroundResource(if (p.isBottomSheet || p is com.ch999.lib.view.dialog.bottomsheet.BottomSheetData<*>) R.drawable.lib_bg_dialog_bottom else R.drawable.lib_bg_dialog)
    }

    /**
     * Null or empty text hides the view, so an unset part takes no space.
     */
    private fun show(view: TextView, text: CharSequence?) {
        view.text = text
        view.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    override fun getRootView(): View = root

    override fun getTitleView(): TextView = titleView

    override fun getMessageView(): TextView = messageView

    /** The list, shown once asked for. */
    override fun getRecyclerView(): RecyclerView = recyclerView.also { it.visibility = View.VISIBLE }
}
