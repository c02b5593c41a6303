package agreement

import android.app.Activity
import android.content.Context
import com.ch999.lib.view.dialog.uiconfigurable.BaseDialogFragment

/**
 * The tools' usage agreement. Shown until the user agrees (kept in preferences); disagreeing
 * closes the screen that asked.
 */
class AgreementDialog(private val activity: Activity) {
    companion object {
        private const val PREFS = "agreement"
        private const val KEY_AGREED = "tools_agreement_agreed"

        @JvmStatic
        fun isAgreed(context: Context): Boolean =
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false)
    }

    private val params = BaseDialogFragment().apply {
        title = "使用协议"
        message = "工具箱仅用于门店与网络诊断，使用即表示同意相关协议。"
        positiveText = "同意"
        negativeText = "不同意"
        onPositive = { dialog ->
            activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).apply()
            dialog.dismiss()
        }
        onNegative = { dialog ->
            dialog.dismiss()
            activity.finish()
        }
    }

    val dialog get() = params.dialog

    /** Shows the agreement unless it was agreed to before. */
    fun show() {
        if (isAgreed(activity) || activity.isFinishing) return
        params.show(activity).setCancelable(false)
    }
}
