package dialogutil

import android.app.Dialog
import com.ch999.lib.common.extension.safeDismiss
import com.ch999.lib.common.extension.safeShow

/** Shows or dismisses a dialog unless its activity is finishing or gone. */
object DialogHelper {
    @JvmStatic
    fun show(dialog: Dialog?) {
        dialog?.safeShow()
    }

    @JvmStatic
    fun dismiss(dialog: Dialog?) = dialog.safeDismiss()
}
