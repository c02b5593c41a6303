package com.ch999.lib.tools.utils

import android.content.Intent
import com.blankj.utilcode.util.Utils
import com.scorpio.mylib.Routers.Router
import routes.RoutePaths

/** The signed-in state as the router knows it, and the way to the login screen. */
object UserSession {
    @JvmStatic
    fun isLogin(): Boolean = Router.isLogin(Utils.getApp())

    /** Opens the login route (an app-scoped VIEW intent for it when no activity names it yet). */
    @JvmStatic
    fun loginIntent(): Intent {
        val app = Utils.getApp()
        return Router.resolve(app, RoutePaths.LOGIN, null)
            ?: Intent(Intent.ACTION_VIEW, android.net.Uri.parse("app://" + RoutePaths.LOGIN)).setPackage(app.packageName)
    }
}
