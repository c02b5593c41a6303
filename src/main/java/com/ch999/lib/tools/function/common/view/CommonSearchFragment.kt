/*
 * Builds a reusable search screen whose icon, input hint and result fragment are supplied by
 * subclasses through the three abstract getters, which initView reads. A search starts from either
 * the keyboard's Go action or a tap on the action view. Both paths pass the raw text to
 * performSearch, which trims it and either shows the hint as a message or calls navigateToResult.
 * navigateToResult asks the hosting CommonFragmentActivity to show the result fragment, with the
 * query attached through withArgument, and then hides the soft keyboard.
 */
package com.ch999.lib.tools.function.common.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

import com.ch999.lib.common.extension.withArgument
import com.ch999.lib.tools.base.fragment.BaseViewBindingFragment
import com.ch999.lib.tools.base.fragment.CommonFragmentActivity
import com.ch999.lib.tools.function.databinding.FragmentCommonSearchBinding

/**
 * 通用搜索容器
 */
abstract class CommonSearchFragment : BaseViewBindingFragment<FragmentCommonSearchBinding>() {

    abstract fun getImageResId(): Int

    abstract fun getEtInputHintResId(): Int

    abstract fun getResultFragment(): Fragment

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentCommonSearchBinding = FragmentCommonSearchBinding.inflate(inflater, container, false)

    /**
     * Surrounding whitespace is removed before the check, so "  phone " is passed on as "phone".
     */
    protected open fun performSearch(query: String) {
        val q = query.trim()
        if (q.isNotEmpty()) {
            navigateToResult(q)
        } else {
            // Blank or whitespace-only input never navigates; the field's hint text goes to
            // showMessage instead.
            showMessage(binding.etSearchInput.hint.toString())
        }
    }

    protected open fun navigateToResult(query: String) {
        // If the host is not a CommonFragmentActivity, nothing is shown, but the keyboard is still
        // hidden.
        val fragmentActivity = activity as? CommonFragmentActivity
        fragmentActivity?.showFragment(getResultFragment().withArgument(query))
        // 隐藏键盘
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        // The input field's window token identifies which window's keyboard to hide; flags 0
        // requests no special behaviour.
        imm?.hideSoftInputFromWindow(binding.etSearchInput.windowToken, 0)
    }

    override fun initView() {
        super.initView()
        binding.ivSearchIcon.setImageResource(getImageResId())
        binding.etSearchInput.hint = requireContext().getString(getEtInputHintResId())
        // Setting this in code makes the keyboard's action key report the same action that the
        // listener below checks for.
        binding.etSearchInput.imeOptions = EditorInfo.IME_ACTION_GO

        binding.etSearchInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                // Returning true consumes the Go action; any other action returns false so the
                // default editor handling still runs.
                performSearch(v.text.toString())
                true
            } else false
        }
        // The string template turns the field's Editable into a String, the same as
        // v.text.toString() in the listener above.
        binding.tvSearchAction.setOnClickListener { performSearch("${binding.etSearchInput.text}") }
    }
}
