package helper

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

/**
 * Watches a root view for the soft keyboard: when it opens the listener gets its height, when it
 * closes the listener's showBottomBar runs. Also shows and hides the keyboard for a view.
 */
class InputKeyboardHelper(private val rootView: View) {

    interface OnKeyboardListener {
        fun onKeyboardShow(height: Int)

        /** The keyboard closed: the bottom bar comes back. */
        fun showBottomBar()
    }

    private var listener: OnKeyboardListener? = null
    private var keyboardHeight = 0

    val isKeyboardShowing: Boolean
        get() = keyboardHeight > 0

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val visible = Rect()
        rootView.getWindowVisibleDisplayFrame(visible)
        val screen = rootView.rootView.height
        val height = screen - visible.bottom
        // less than a sixth of the screen is a navigation bar, not a keyboard
        val showing = height > screen / 6
        if (showing && height != keyboardHeight) {
            keyboardHeight = height
            listener?.onKeyboardShow(height)
        } else if (!showing && keyboardHeight > 0) {
            keyboardHeight = 0
            listener?.showBottomBar()
        }
    }

    init {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun setListener(listener: OnKeyboardListener?) {
        this.listener = listener
    }

    fun release() {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
        listener = null
    }

    companion object {
        @JvmStatic
        fun show(context: Context, view: View) {
            view.requestFocus()
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }

        @JvmStatic
        fun hide(context: Context, view: View) {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
