/*
 * Routed screen that shows a NetworkDiagnosisResultFragment inside the shared fragment activity
 * and reports page statistics under the same path as its route.
 */
package com.ch999.lib.tools.function.network.view

import androidx.fragment.app.Fragment
import com.ch999.lib.statistics.core.PageStatistics
import com.ch999.lib.tools.base.fragment.CommonFragmentActivity
import router.Route

@Route("app/native/tools/function/networkDiagnosis")
class NetworkDiagnosisActivity : CommonFragmentActivity(), PageStatistics {

    override val screenUrl: String = "app/native/tools/function/networkDiagnosis"

    override fun createFragment(): Fragment {
        return NetworkDiagnosisResultFragment()
    }

    override fun setupViews() {
        super.setupViews()
        // Runs after the base setup so the network diagnosis title replaces any default title.
        setActivityTitle("网络诊断")
    }
}
