/*
 * Lists the tool entries in a RecyclerView that is built in code rather than inflated. The entries
 * come from the fixed FUNCTIONS list and are set on the adapter once the view exists. Each entry
 * carries the route string of its tool.
 */
package com.ch999.lib.tools.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.lib.tools.R
import com.ch999.lib.tools.view.adapter.FunctionItemAdapter
import model.FunctionItem

/** The 功能 tab: the tools, each opening its route. */
class FunctionsFragment : Fragment() {
    companion object {
        const val ROUTE_IP_QUERY = "app/native/tools/function/ipQuery"
        const val ROUTE_NETWORK_DIAGNOSIS = "app/native/tools/function/networkDiagnosis"

        /**
         * The order of this list is the order in which the entries are displayed.
         */
        val FUNCTIONS = listOf(
            FunctionItem("IP查询", R.drawable.tools_ic_function, ROUTE_IP_QUERY, isGroupStart = true),
            FunctionItem("网络诊断", R.drawable.tools_ic_function, ROUTE_NETWORK_DIAGNOSIS, isGroupEnd = true)
        )
    }

    val adapter = FunctionItemAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            // With an id, the RecyclerView can have its view state, such as scroll position, saved
            // and restored across recreation.
            id = R.id.rvToolsList
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@FunctionsFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is set after the view is created, so each recreated view gets the entries
        // again.
        adapter.setList(FUNCTIONS)
    }
}
