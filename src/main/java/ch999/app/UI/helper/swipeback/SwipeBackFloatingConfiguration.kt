/*
 * Configures the library's floating-window feature for swipe-back navigation, acting as a function
 * applied to a FloatingActivityConfiguration. invoke sets the empty layout, swipe threshold, enter
 * and exit durations and a count limit of ten, and names the home activity as both home and
 * excluded. It then installs a callback that routes back-home requests, window titles and item
 * clicks to the private helpers below. Each helper uses the current context, or the application
 * context when none is current.
 */
package ch999.app.UI.helper.swipeback

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.ch999.View.MDToolbar
import com.ch999.jiujibase.util.HomeNavigationUtil
import com.ch999.lib.common.extension.openInBrowser
import com.ch999.lib.common.extension.startActivitySafely
import com.ch999.lib.common.provider.PririlixContextProvider
import com.ch999.lib.view.activity.FloatingActivityCallback
import com.ch999.lib.view.activity.FloatingActivityConfiguration
import com.ch999.lib.view.activity.FloatingActivityData
import com.scorpio.mylib.ottoBusProvider.BusEvent
import com.scorpio.mylib.ottoBusProvider.BusProvider

import ch999.app.UI.R

class SwipeBackFloatingConfiguration(
    private val homeActivityClassName: String,
    private val webViewActivityClassName: String
) : (FloatingActivityConfiguration) -> Unit {

    override fun invoke(configuration: FloatingActivityConfiguration) {
        configuration.apply {
            setEmptyLayoutId(R.layout.layout_floating_window_empty_view)
            setSwipeThreshold(0.6f)
            setEnterDuration(400L)
            setExitDuration(700L)
            setMaxCount(10)
            setHomeActivity(homeActivityClassName)
            addExcludedActivity(homeActivityClassName)
            setCallback(object : FloatingActivityCallback() {
                override fun onBackHome() {
                    val context = PririlixContextProvider.getCurrentContext() ?: PririlixContextProvider.getAppContext()
                    HomeNavigationUtil.openHome(context, 0, 0)
                }

                override fun getActivityTitle(activity: Activity): String {
                    // Uses the first MDToolbar's title text. A null or empty title falls back to
                    // the library's default title.
                    return findToolbarTitle(activity).takeIf { !it.isNullOrEmpty() }
                        ?: super.getActivityTitle(activity)
                }

                // type 2 opens the link in the in-app web view, type 3 hands it to the browser
                override fun onItemClick(data: FloatingActivityData?) {
                    // When data is null its type is null, so the call reaches the else branch and
                    // the super handler.
                    when (data?.type) {
                        2 -> openUrlInternal(data.link)
                        3 -> openTitledLinkInternal(data.title, data.link)
                        else -> super.onItemClick(data)
                    }
                }
            })
        }
    }

    /**
     * The reified T allows the is check at runtime, and as? yields null when no view matched.
     */
    private inline fun <reified T : View> View.findViewByType(): T? {
        return this.findViewByPredicate { it is T } as? T
    }

    /**
     * Depth-first pre-order search: the view itself is tested first, then each child subtree in
     * index order. The first match returns at once, and a null result from a child continues to
     * the next child.
     */
    private fun View.findViewByPredicate(predicate: (View) -> Boolean): View? {
        if (predicate.invoke(this)) return this
        if (this is ViewGroup) {
            for (i in 0 until childCount) {
                return (getChildAt(i))
                    .findViewByPredicate(predicate)
                    ?: continue
            }
        }
        return null
    }

    private fun findToolbarTitle(activity: Activity): String? {
        // Searching from the decor view covers the whole window, so the first toolbar in tree
        // order is used. When there is none, the title is null.
        val toolbar = activity.window.decorView.
            findViewByType<MDToolbar>() ?: return null
        return toolbar.findViewById<TextView>(R.id.title)
            .text.toString()
    }

    private fun openUrlInternal(url: String?) {
        // A null or empty url returns before any context lookup, post or activity start.
        if (url.isNullOrEmpty()) return

        val context = PririlixContextProvider.getCurrentContext() ?: PririlixContextProvider.getAppContext()
        // Compares exact class names, so the application context or a subclass goes to the else
        // branch and starts a new web view activity with the url under pathUrl.
        if (context.javaClass.name == webViewActivityClassName) {
            // the web view is already in front: tell it to load the url instead of starting a new one
            val event = BusEvent(10055)
            event.setData(url)
            BusProvider.getInstance().post(event)
        } else {
            val intent = Intent().setClassName(context, webViewActivityClassName)
                .putExtra("pathUrl", url)

            startActivitySafely(context, intent)
        }
    }

    private fun openTitledLinkInternal(title: String?, link: String?) {
        // A null or empty link returns without opening the browser.
        if (link.isNullOrEmpty()) return

        val context = PririlixContextProvider.getCurrentContext() ?: PririlixContextProvider.getAppContext()
        openInBrowser(context, link)
    }
}
