package com.ch999.lib.view.dialog.uiconfigurable

import android.app.Dialog
import android.content.Context
import android.view.View
import com.ch999.lib.view.dialog.common.CommonDialog

/**
 * The settings of one configurable dialog (a piece of a dialog, hence the name): fill it, then
 * [show] it, or hand it to a [BaseDialog]. Subclasses bind their own views in [bindView].
 */
open class BaseDialogFragment : DialogParams {
    override var title: CharSequence? = null
    override var message: CharSequence? = null
    override var positiveText: CharSequence? = null
    override var negativeText: CharSequence? = null
    override var onPositive: ((Dialog) -> Unit)? = null
    override var onNegative: ((Dialog) -> Unit)? = null
    override var isBottomSheet: Boolean = false
    override var heightPercent: Float? = null

    private var viewFactory: ((Context) -> View)? = null

    /** The dialog last shown with these settings. */
    var dialog: Dialog? = null
        private set

    fun setViewFactory(factory: (Context) -> View) {
        viewFactory = factory
    }

    override fun createContentView(context: Context): View? = viewFactory?.invoke(context)

    override fun bindView(dialog: Dialog?, viewProvider: DialogUi?) {
        this.dialog = dialog
    }

    /** Shows a [CommonDialog] with these settings. */
    open fun show(context: Context): Dialog = CommonDialog(context, this).also {
        dialog = it
        it.show()
    }

    fun dismiss() {
        dialog?.takeIf { it.isShowing }?.dismiss()
    }
}
