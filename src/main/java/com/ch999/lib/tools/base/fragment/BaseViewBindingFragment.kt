package com.ch999.lib.tools.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.ch999.lib.view.dialog.loading.PririlixLoadingDialogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import toast.ToastHelper

/**
 * A fragment of the tools built on a view binding: [createBinding] inflates it, [initView] then
 * [onViewReady] run once the view exists; requests run in [launchRequest] with a loading dialog,
 * and a failed [Result] shows its message.
 */
abstract class BaseViewBindingFragment<VB : ViewBinding> : Fragment() {
    private var _binding: VB? = null
    protected val binding: VB
        get() = _binding!!

    private val loading by lazy { PririlixLoadingDialogHelper(requireActivity()) }

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        onViewReady()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loading.dismissLoadingDialog()
        _binding = null
    }

    open fun initView() {}

    open fun onViewReady() {}

    fun showLoading() = loading.showLoadingDialog()

    fun dismissLoading() = loading.dismissLoadingDialog()

    fun showMessage(msg: String?) = ToastHelper.show(context, msg)

    /** Runs the request in the view's lifecycle with the loading dialog up until it ends. */
    fun launchRequest(block: suspend CoroutineScope.() -> Unit): Job = viewLifecycleOwner.lifecycleScope.launch {
        showLoading()
        try {
            block()
        } finally {
            dismissLoading()
        }
    }

    /** Shows a failure's message; returns the result unchanged. */
    fun <T> Result<T>.handleResult(): Result<T> {
        exceptionOrNull()?.let { showMessage(it.localizedMessage ?: it.toString()) }
        return this
    }
}
