/*
 * Checks step by step whether the app can reach its API host and shows one label-value row per
 * step. diagnose runs when the view is ready and on each tap of tvDiagnose. It runs the blocking
 * work of run on the IO dispatcher and replaces the list with the rows it returns. run stops
 * adding rows after an invalid host or a failed DNS lookup, so a shorter list shows where the path
 * broke.
 */
package com.ch999.lib.tools.function.network.view

import android.content.Context
import android.net.ConnectivityManager
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.ch999.lib.tools.base.fragment.BaseViewBindingFragment
import com.ch999.lib.tools.function.databinding.ToolsFragmentNetworkDiagnosisBinding
import com.ch999.lib.tools.function.ip.model.data.IpQueryItemData
import com.ch999.lib.tools.function.ip.view.adapter.IpQueryAdapter
import config.ApiUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI

/**
 * Diagnoses the way to the shop backend: is a network up, does its host resolve, does a TCP
 * connection to it open, and in how long. The host is the app's API host setting.
 */
class NetworkDiagnosisResultFragment : BaseViewBindingFragment<ToolsFragmentNetworkDiagnosisBinding>() {
    val adapter = IpQueryAdapter()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        ToolsFragmentNetworkDiagnosisBinding.inflate(inflater, container, false)

    override fun initView() {
        binding.rvDiagnosis.layoutManager = LinearLayoutManager(context)
        binding.rvDiagnosis.adapter = adapter
        binding.tvDiagnose.setOnClickListener { diagnose() }
    }

    override fun onViewReady() = diagnose()

    private fun diagnose() {
        // The application context is taken on the main thread before launching, so the IO block
        // does not call into the fragment.
        val context = requireContext().applicationContext
        launchRequest {
            adapter.setList(withContext(Dispatchers.IO) { run(context) })
        }
    }

    private fun run(context: Context): List<IpQueryItemData> {
        val rows = mutableListOf<IpQueryItemData>()
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // This row only reports whether an active network exists. The later steps run whatever it
        // shows.
        rows += IpQueryItemData("网络连接", if (cm?.activeNetwork != null) "已连接" else "未连接")
        val uri = URI(ApiUrls.getHost())
        // A host setting that has no host part, such as a bare path, ends the list right after the
        // connection row.
        val host = uri.host ?: return rows + IpQueryItemData("服务器", "地址无效")
        val port = if (uri.port > 0) uri.port else if (uri.scheme == "http") 80 else 443
        rows += IpQueryItemData("服务器", "$host:$port")
        val address = try {
            InetAddress.getByName(host).also { rows += IpQueryItemData("DNS解析", it.hostAddress) }
        } catch (e: Exception) {
            rows += IpQueryItemData("DNS解析", "失败: ${e.message}")
            return rows
        }
        rows += try {
            val start = System.nanoTime()
            // The connect times out after 3000 ms, and the socket is closed right away, so only
            // connection setup is timed. An elapsed 42_000_000 ns shows as 42 ms.
            Socket().use { it.connect(InetSocketAddress(address, port), 3000) }
            IpQueryItemData("连接耗时", "${(System.nanoTime() - start) / 1_000_000} ms")
        } catch (e: Exception) {
            IpQueryItemData("连接耗时", "连接失败: ${e.message}")
        }
        return rows
    }
}
