/*
 * Registers, through ActivityWatcher, a callback tied to LoginActivity and a list of activity
 * class names. When the callback runs, it clears stored user data through the application instance
 * and marks the app as logged out for the given context. It then resets LoginStateHelper.
 */
package ch999.app.UI.helper

import android.content.Context
import ch999.app.UI.PririlixApplication
import ch999.app.UI.View.ExtrasActivity
import com.ch999.jiujibase.util.ActivityWatcher
import com.ch999.product.view.activity.NewProductDetailActivity
import com.ch999.product.view.activity.ProductDetailActivity
import com.ch999.product.view.activity.ProductSearchActivity
import com.ch999.product.view.activity.ProductSearchNewListActivity
import com.ch999.topic.view.fragment.AllCityActivity
import com.ch999.user.LoginActivity
import kotlin.jvm.JvmStatic

object LoginInterceptor {
    @JvmStatic
    fun install(context: Context) {
        ActivityWatcher.watch(
            LoginActivity::class.java,
            listOf(
                ProductDetailActivity::class.java.name,
                NewProductDetailActivity::class.java.name,
                LoginActivity::class.java.name,
                ProductSearchActivity::class.java.name,
                ProductSearchNewListActivity::class.java.name,
                AllCityActivity::class.java.name,
                ExtrasActivity::class.java.name
            )
        ) {
            PririlixApplication.clearUserData(PririlixApplication.instance)
            PririlixApplication.setLoginState(context, false)
            // The reset runs last, and its exceptions are only printed. If it fails, the user data
            // has still been cleared and the logged-out state still set.
            try {
                LoginStateHelper.reset(context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
