package shanyan

import android.content.Context
import android.widget.TextView
import com.ch999.user.presenter.AuthConstants
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig

/**
 * The one-key login page's look: the carrier page with the app's own "other ways to log in" button
 * (tagged AuthConstants.LOGIN_BUTTON_TAG), whose tap goes to onClick.
 */
object ShanYanConfigUtils {
    fun getUiConfig(context: Context, onClick: (Context, android.view.View) -> Unit): ShanYanUIConfig {
        val config = ShanYanUIConfig()
        val otherWays = TextView(context)
        otherWays.text = "其他方式登录"
        otherWays.tag = AuthConstants.LOGIN_BUTTON_TAG
        otherWays.setOnClickListener { onClick(context, it) }
        config.customViews.add(otherWays)
        return config
    }
}
