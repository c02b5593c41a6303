/*
 * Shows an IP lookup field above a result list that always has five labelled rows. onViewReady
 * fills the field from the fragment's string argument, shows empty rows, and searches at once if
 * that argument is non-empty. The keyboard's Go action and the query button also call search.
 * search rejects blank input, hides the keyboard, and runs the activity-scoped view model's
 * queryIp inside launchRequest. Only the first returned record is shown.
 */
package com.ch999.lib.tools.function.ip.view

import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.ch999.lib.common.extension.getStringArgument
import com.ch999.lib.statistics.StatisticsApi
import com.ch999.lib.tools.base.fragment.BaseViewBindingFragment
import com.ch999.lib.tools.function.databinding.FragmentIpQueryResultBinding
import com.ch999.lib.tools.function.ip.model.data.IpQueryData
import com.ch999.lib.tools.function.ip.model.data.IpQueryItemData
import com.ch999.lib.tools.function.ip.view.adapter.IpQueryAdapter
import com.ch999.lib.tools.function.ip.viewmodel.IpQueryViewModel
import com.blankj.utilcode.util.KeyboardUtils

class IpQueryResultFragment : BaseViewBindingFragment<FragmentIpQueryResultBinding>() {
    private val viewModel by activityViewModels<IpQueryViewModel>()
    private val adapter by lazy { IpQueryAdapter() }

    private fun search(ip: String) {
        // Trimming makes input of only spaces count as empty, but the untrimmed text is what
        // reaches queryIp.
        if (ip.trim().isNullOrEmpty()) {
            showMessage("请先输入ip地址")
            return
        }
        KeyboardUtils.hideSoftInput(binding.etIp)
        launchRequest {
            // An empty result list gives null here, so the rows are rebuilt with null values.
            viewModel.queryIp(ip).handleResult()
                .onSuccess { ipQueryData -> showResult(ipQueryData.firstOrNull()) }
        }
    }

    private fun showResult(data: IpQueryData?) {
        // Null data still adds all five rows, so the labels stay visible with null values.
        mutableListOf<IpQueryItemData>().apply {
            add(IpQueryItemData("IP", data?.ip))
            // Reserved addresses have no real area
            add(IpQueryItemData("地址", if (data?.area == "保留") "-" else data?.area))
            add(IpQueryItemData("运营商", data?.operator))
            add(IpQueryItemData("纬度", data?.latitude))
            add(IpQueryItemData("经度", data?.longitude))
            adapter.setList(this)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentIpQueryResultBinding = FragmentIpQueryResultBinding.inflate(inflater, parent, false)

    override fun onViewReady() {
        super.onViewReady()
        val ip = getStringArgument()
        binding.etIp.setText(ip)
        // Shows the labels before any query, or while a started query is still pending.
        showResult(null)
        // A null or "" argument leaves the form waiting for input.
        if (!ip.isNullOrEmpty()) {
            search(ip)
        }
    }

    override fun initView() {
        super.initView()
        binding.etIp.run {
            imeOptions = EditorInfo.IME_ACTION_GO
            setImeActionLabel("查询", EditorInfo.IME_ACTION_GO)
            setOnEditorActionListener { view, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    search(view.text.toString())
                    // Returning true consumes the Go action, and any other action returns false so
                    // its default handling runs.
                    return@setOnEditorActionListener true
                }
                return@setOnEditorActionListener false
            }
            requestFocus()
        }
        binding.tvIpQuery.setOnClickListener {
            // Only button taps are tracked, not the Go action or the automatic search; the label
            // is the raw field text.
            StatisticsApi.trackEvent(
                eventName = "IPQuery",
                eventLabel = binding.etIp.text.toString(),
                eventLabelTwo = "IP查询"
            )
            search(binding.etIp.text.toString())
        }
        binding.rvIpResult.run {
            layoutManager = LinearLayoutManager(this@IpQueryResultFragment.context)
            // The qualifiers are needed because inside run, a bare adapter would be the
            // RecyclerView's own property.
            adapter = this@IpQueryResultFragment.adapter
        }
    }
}
