/*
 * Hosts the IP query screen: the base activity takes its content from createFragment, which
 * returns a new IpQueryResultFragment, and setupViews sets the title once the base setup has run.
 */
package com.ch999.lib.tools.function.ip.view

import androidx.fragment.app.Fragment
import cc.RouteGroup
import cc.RoutePath
import com.ch999.lib.statistics.core.PageStatistics
import com.ch999.lib.tools.base.fragment.CommonFragmentActivity

@RouteGroup("function")
@RoutePath("app/native/tools/function/ipQuery")
class IpQueryActivity : CommonFragmentActivity(), PageStatistics {
    /**
     * Same string as the route path, so page statistics report this screen under its route.
     */
    override val screenUrl: String = "app/native/tools/function/ipQuery"

    override fun createFragment(): Fragment {
        return IpQueryResultFragment()
    }

    override fun setupViews() {
        super.setupViews()
        setActivityTitle("IP查询")
    }
}
