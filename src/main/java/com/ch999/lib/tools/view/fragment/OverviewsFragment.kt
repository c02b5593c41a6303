/*
 * Shows a fixed summary of the device and its network as label-value rows, built each time the
 * view is created. overview gathers the manufacturer and model, the Android version, the network
 * type and the first non-loopback IPv4 address. It reuses IpQueryAdapter to render them, so a
 * missing or empty value shows as "-".
 */
package com.ch999.lib.tools.view.fragment

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ch999.lib.tools.R
import com.ch999.lib.tools.function.ip.model.data.IpQueryItemData
import com.ch999.lib.tools.function.ip.view.adapter.IpQueryAdapter
import java.net.Inet4Address
import java.net.NetworkInterface

/** The 概览 tab: the device and its network at a glance. */
class OverviewsFragment : Fragment() {
    val adapter = IpQueryAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            // Same id as the functions list. With an id, the RecyclerView can have its scroll
            // state restored across recreation.
            id = R.id.rvToolsList
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@OverviewsFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read once per view. The rows do not follow later network changes until the view is
        // created again.
        adapter.setList(overview(requireContext()))
    }

    private fun overview(context: Context): List<IpQueryItemData> = listOf(
        IpQueryItemData("设备", "${Build.MANUFACTURER} ${Build.MODEL}"),
        IpQueryItemData("系统", "Android ${Build.VERSION.RELEASE} (API ${Build.VERSION.SDK_INT})"),
        IpQueryItemData("网络", networkType(context)),
        IpQueryItemData("本机IP", localIp())
    )

    private fun networkType(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "未知"
        // With no active network, or no capabilities for it, the not-connected label is returned.
        // Wi-Fi is tested before cellular and ethernet, so a network that reports several
        // transports shows as WiFi.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return "未连接"
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WiFi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "移动网络"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "以太网"
            else -> "其他"
        }
    }

    private fun localIp(): String = try {
        // Takes the first IPv4 address that is not loopback, across all interfaces in the order
        // the system lists them. A null interface list, no match or any exception gives "-".
        NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .flatMap { it.inetAddresses.toList() }
            .firstOrNull { !it.isLoopbackAddress && it is Inet4Address }?.hostAddress ?: "-"
    } catch (e: Exception) {
        "-"
    }
}
