/*
 * Gates the activity on a login check, keeps its text size fixed and applies an immersive status
 * bar once content is set. onCreate shows the lazily built agreement dialog when UserSession
 * reports a login, and otherwise opens the login intent and finishes. getResources resets any
 * non-default font scale. Only the View overload of setContentView applies ImmersionBar.
 */
package com.ch999.lib.tools.base

import agreement.AgreementDialog
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.ch999.lib.tools.R
import com.ch999.lib.tools.utils.StatusBarUtils
import com.ch999.lib.tools.utils.UserSession
import com.gyf.immersionbar.ImmersionBar

open class BaseActivity : AppCompatActivity() {

    /**
     * Built on first access, so no dialog is created on the path that redirects to login.
     */
    private val agreementDialog by lazy {
        AgreementDialog(this)
    }
    /**
     * Whenever the font scale is not 1, only fontScale is reset to 1 and the rest of the
     * configuration is kept, so system font size settings never scale this activity's text.
     */
    override fun getResources(): Resources? {
        val resources = super.getResources()
        val configuration = resources.configuration
        if (configuration.fontScale != 1f) {//非默认值
            val newConfig = Configuration(configuration)
            newConfig.fontScale = 1f//设置默认
            // updateConfiguration changes this Resources object in place, so later calls usually
            // find fontScale already 1 and skip this branch.
            resources.updateConfiguration(newConfig, resources.displayMetrics)
        }
        return resources
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (UserSession.isLogin()) {
            agreementDialog.show()
        } else {
            startActivity(UserSession.loginIntent())
            // Finishing keeps this activity from staying under the login screen.
            finish()
        }
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)

        // Dark font is chosen only outside dark mode, so status bar icons contrast with the
        // transparent bar.
        ImmersionBar.with(this)
            .statusBarView(R.id.fake_status_bar)
            .statusBarColor(android.R.color.transparent)
            .statusBarDarkFont(!StatusBarUtils.isDarkMode(this))
            .init()
    }
}
