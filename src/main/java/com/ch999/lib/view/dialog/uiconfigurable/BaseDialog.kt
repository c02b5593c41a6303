/*
 * On create, asks the subclass for its DialogUi and sets that UI's root as content. It then sizes
 * and places the window from the params, and finally lets the params bind to the dialog and its
 * UI.
 */
package com.ch999.lib.view.dialog.uiconfigurable

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window

/** A dialog laid out by its [DialogUi] from [params]. */
abstract class BaseDialog(context: Context, val params: DialogParams) : Dialog(context) {

    /**
     * Assigned in onCreate; reading it before the dialog is created throws.
     */
    lateinit var dialogUi: DialogUi
        private set

    abstract fun createDialogUi(): DialogUi

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before setContentView, since requesting a window feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        dialogUi = createDialogUi()
        setContentView(dialogUi.getRootView())
        window?.let { w ->
            w.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val metrics = context.resources.displayMetrics
            val sheet = params as? com.ch999.lib.view.dialog.bottomsheet.BottomSheetData<*>
            // heightPercent wins over a sheet's windowHeightPercent; e.g. 0.5 on a 2000-pixel-high
            // screen gives 1000, and with neither set the height wraps the content.
            val height = (params.heightPercent ?: sheet?.windowHeightPercent)?.let { (metrics.heightPixels * it).toInt() }
                ?: ViewGroup.LayoutParams.WRAP_CONTENT
            if (params.isBottomSheet || sheet != null) {
                w.setGravity(Gravity.BOTTOM)
                w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
            } else {
                // A centered dialog is 80% of the screen width, e.g. 864 of 1080 pixels.
                w.setLayout((metrics.widthPixels * 0.8f).toInt(), height)
            }
        }
        // Runs last, so bindView sees the dialog with its UI and window already set up.
        params.bindView(this, dialogUi)
    }
}
