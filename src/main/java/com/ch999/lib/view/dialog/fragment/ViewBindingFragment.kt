/*
 * Fragment base that registers a view factory at construction; the factory inflates a ViewBinding,
 * stores it in binding, calls onBindingCreated, then returns the binding's root as the view.
 */
package com.ch999.lib.view.dialog.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.ch999.lib.view.dialog.uiconfigurable.BaseDialogFragment

/**
 * 使用 ViewBinding 的 Fragment 基类
 *
 * binding 是 protected 的，子类可以直接访问和使用。
 */
open class ViewBindingFragment<VB : ViewBinding>(
    private val onCreateViewBinding: (LayoutInflater) -> VB
) : BaseDialogFragment() {

    /**
     * Stays null until the view factory has run.
     */
    protected var binding: VB? = null

    init {
        setViewFactory { context ->
            val inflater = LayoutInflater.from(context)
            val VB = onCreateViewBinding(inflater)
            binding = VB
            // Runs after binding is assigned, so subclasses may use either the argument or the
            // field.
            onBindingCreated(VB)
            VB.root
        }
    }

    /**
     * binding 创建完成后调用，子类可以在这里进行初始化
     */
    protected open fun onBindingCreated(binding: VB) {
        // 子类可重写
    }

}
