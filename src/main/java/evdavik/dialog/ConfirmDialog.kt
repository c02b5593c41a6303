/*
 * Builds a centered confirmation dialog with a message, an OK button, an optional cancel button
 * and an optional check toggle. The constructor inflates the binding and sizes the window.
 * configure then fills the views, wires the listeners and shows the dialog, so both factories
 * return a visible dialog. The toggle state lives only in the check layout's selected flag, which
 * isChecked reads.
 */
package evdavik.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.ch999.lib.tools.fastsend.R
import com.ch999.lib.tools.fastsend.databinding.DialogDeviceMsgConfirmBinding
import kotlin.math.roundToInt

/**
 * 确认弹窗
 *
 * @property autoDismiss 点击完成之后是否自动关闭
 */
class ConfirmDialog(context: Context, private val autoDismiss: Boolean = true) :
    Dialog(context) {
    /**
     * Inflated without a parent; configure, setMessage and isChecked all use this one binding.
     */
    private val binding = DialogDeviceMsgConfirmBinding.inflate(LayoutInflater.from(context))

    init {
        // Content width is three quarters of the screen width, e.g. 1080 px gives 810 px.
        val width = (context.resources.displayMetrics.widthPixels * .75f).roundToInt()
        val params: ViewGroup.LayoutParams = ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root, params)
        // Back press and outside touches never close it, so only the buttons (when autoDismiss is
        // true) or a dismiss call can.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        window?.apply {
            decorView.setPadding(0, 0, 0, 0)
            setGravity(Gravity.CENTER)
            // A transparent window background leaves only the inflated layout visible.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    /**
     * 是否选中
     */
    val isChecked: Boolean
        get() = binding.layoutCheck.isSelected

    companion object {
        /**
         * 使用默认的配置
         */
        fun create(
            context: Context, msg: String,
            okStr: String,
            cancelStr: String? = null,
            onAction: ((Boolean) -> Unit)? = null
        ): ConfirmDialog {
            // autoDismiss keeps its default of true, so either button closes the dialog after the
            // callback.
            return ConfirmDialog(context).configure(msg, okStr, cancelStr, onAction)
        }

        /**
         * 构造的时候也可以配置
         */
        fun createWithOptions(
            context: Context, msg: String,
            okStr: String,
            cancelStr: String? = null,
            autoDismiss: Boolean = true,
            onAction: ((Boolean) -> Unit)? = null,
            checkTips: String? = null,
            onChecked: ((Boolean) -> Unit)? = null,
        ): ConfirmDialog {
            return ConfirmDialog(context, autoDismiss).configure(msg, okStr, cancelStr, onAction, checkTips, onChecked)
        }

    }
    /**
     * 配置显示的内容
     */
    fun configure(
        msg: String,
        okStr: String,
        cancelStr: String? = null,
        onAction: ((Boolean) -> Unit)? = null,
        checkTips: String? = null,
        onChecked: ((Boolean) -> Unit)? = null,
    ): ConfirmDialog {
        binding.tvMsg.text = msg
        binding.tvOk.text = okStr
        // Null or empty cancel text hides the cancel button, leaving only OK.
        if (cancelStr.isNullOrEmpty()) {
            binding.tvCancel.visibility = View.GONE
        } else {
            binding.tvCancel.visibility = View.VISIBLE
            binding.tvCancel.text = cancelStr
        }
        // OK reports true and cancel reports false; the callback runs before any dismiss.
        binding.tvOk.setOnClickListener {
            onAction?.invoke(true)
            if (autoDismiss) {
                dismiss()
            }
        }
        binding.tvCancel.setOnClickListener {
            onAction?.invoke(false)
            if (autoDismiss) {
                dismiss()
            }
        }
        // Null or empty checkTips hides the toggle, though its listener is still set below.
        if (checkTips.isNullOrEmpty()) {
            binding.layoutCheck.visibility = View.GONE
        } else {
            binding.layoutCheck.visibility = View.VISIBLE
            binding.tvCheckTips.text = checkTips
        }
        binding.layoutCheck.setOnClickListener {
            // Flips the selected flag, swaps the icon to match it, then reports the new state.
            binding.layoutCheck.isSelected = !binding.layoutCheck.isSelected
            binding.ivCheck.setImageResource(if (binding.layoutCheck.isSelected) R.mipmap.ic_check_red else R.mipmap.icon_check_false_cart)
            onChecked?.invoke(binding.layoutCheck.isSelected)
        }
        // Shows on every call, and calling configure again replaces the texts and listeners.
        show()
        return this
    }

    /**
     * 修改内容
     */
    fun setMessage(msg: String) {
        // Changes only the message; buttons, listeners and visibility stay as configured.
        binding.tvMsg.text = msg
    }
}
