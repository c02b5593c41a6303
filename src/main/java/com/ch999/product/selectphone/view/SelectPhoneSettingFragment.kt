/*
 * Binds the shop-settings layout from the fragment arguments. The new-phone and second-hand
 * buttons both go through the local choose function with their config type. The demo button passes
 * the same shop name and dpId to ShowPlaySettingActivity.
 */
package com.ch999.product.selectphone.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.selectphone.SelectPhoneManager
import com.ch999.jiujibase.selectphone.util.SelectPhoneUtil
import com.ch999.product.R
import com.ch999.product.view.activity.ShowPlaySettingActivity

/**
 * Select-phone settings of a shop (arguments "storesName", "dpId", as the route gives them): the
 * shop is kept for new phones or for second-hand phones, and the demo-device setup opens for it.
 */
class SelectPhoneSettingFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_select_phone_setting, container, false)
        val storesName = SelectPhoneUtil.getStoresName(arguments)
        // Null when the arguments are absent or lack the key; the null is passed on as it is to
        // onStoreSelected and to the demo intent.
        val dpId = arguments?.getString(SelectPhoneUtil.KEY_DP_ID)
        val state = view.findViewById<TextView>(R.id.tv_select_phone_state)
        view.findViewById<TextView>(R.id.tv_select_phone_store).text = storesName
        // The position is set before the shop is reported, both with the same type. The state text
        // then comes from SelectPhoneManager.hasSelection rather than from the tapped type, so it
        // reads "未设置门店" whenever the manager reports no selection, even right after a tap.
        fun choose(type: Int) {
            SelectPhoneManager.setSelectedPosition(type)
            SelectPhoneManager.onStoreSelected(storesName, dpId, type)
            state.text = if (SelectPhoneManager.hasSelection()) "已设置" else "未设置门店"
        }
        view.findViewById<View>(R.id.tv_select_phone_new).setOnClickListener {
            choose(SelectPhoneManager.CONFIG_TYPE_NEW_PHONE)
        }
        view.findViewById<View>(R.id.tv_select_phone_second).setOnClickListener {
            choose(SelectPhoneManager.CONFIG_TYPE_SECOND_HAND_PHONE)
        }
        view.findViewById<View>(R.id.tv_select_phone_demo).setOnClickListener {
            startActivity(Intent(requireContext(), ShowPlaySettingActivity::class.java)
                .putExtra("storesName", storesName)
                .putExtra("dpId", dpId))
        }
        return view
    }
}
