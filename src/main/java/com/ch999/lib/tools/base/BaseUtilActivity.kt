/*
 * Offers subclasses coroutine loading with a progress dialog and a chain of message helpers.
 * showError passes the localized message to showErrorMessage, then to showMessage, showToast and
 * finally ToastUtils2. Overriding any step changes every helper above it.
 */
package com.ch999.lib.tools.base

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.ch999.lib.view.dialog.loading.PririlixLoadingDialogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import toast.ToastUtils2

abstract class BaseUtilActivity : AppCompatActivity() {
    private val loadingDialogHelper: PririlixLoadingDialogHelper by lazy {
        PririlixLoadingDialogHelper(this)
    }


    /**
     * Runs in lifecycleScope, so the work is cancelled with the activity. dismissLoading runs only
     * when load returns normally: an exception skips it, and keepLoading true leaves the dialog
     * for the caller to close.
     */
    fun loadWithLoading(keepLoading: Boolean = false, load: suspend CoroutineScope.() -> Unit) = lifecycleScope.launch {
        showLoading()
        load.invoke(this)
        if (!keepLoading) {
            dismissLoading()
        }
    }

    fun showInfo(msg: String?) {
        showToast(msg)
    }

    fun dismissLoading() {
        loadingDialogHelper.dismissLoadingDialog()
    }

    /**
     * Returns the same Result for chaining. A failure shows its message as a toast, and a success
     * shows nothing.
     */
    fun <T> Result<T>.handleResult(): Result<T> {
        exceptionOrNull()?.let {
            showError(it)
        }
        return this
    }

    fun showMessage(msg: String?) {
        showToast(msg)
    }

    fun showErrorMessage(msg: String?) {
        showMessage(msg)
    }

    fun showError(e: Throwable) {
        showErrorMessage(e.localizedMessage)
    }

    fun showToast(msg: String?) {
        ToastUtils2.show(context, msg)
    }

    fun showLoading() {
        loadingDialogHelper.showLoadingDialog()
    }

    /**
     * Both return this, typed for use by subclasses.
     */
    protected val activity: BaseUtilActivity
        get() = this
    protected val context: Context
        get() = this
}
