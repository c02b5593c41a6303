package com.ch999.jiujibase.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.scorpio.mylib.Routers.Router
import config.ApiUrls
import lannovel.LogFacade

/**
 * Opens a link from the server: an app route (or a URL a route names) through the router; a web
 * link no route names in the in-app web page when it is the shop's own, else in the browser.
 * Empty links do nothing.
 */
object LinkOpener {

    @JvmStatic
    fun open(context: Context?, link: String?) {
        openWithBundle(context, link, null)
    }

    @JvmStatic
    fun openLink(context: Context?, link: String?) = open(context, link)

    @JvmStatic
    fun openUrl(context: Context?, link: String?) = open(context, link)

    @JvmStatic
    fun openWithBundle(context: Context?, link: String?, bundle: Bundle?) {
        // the log viewer link (jiujilogview) opens the kept log
        if (LogFacade.handleUrl(context, link)) return
        if (context == null || link.isNullOrBlank()) return
        if (Router.open(context, link, bundle)) return
        openWeb(context, link)
    }

    /** A web link: the shop host's pages in the in-app web page (route "web"), others in the browser; false for no web link. */
    @JvmStatic
    fun openWeb(context: Context, link: String): Boolean {
        if (!link.startsWith("http://") && !link.startsWith("https://")) return false
        val host = Uri.parse(link).host
        if (host == Uri.parse(ApiUrls.getHost()).host || host == Uri.parse(ApiUrls.DEFAULT_HOST).host) {
            return Router.open(context, "web", Bundle().apply { putString("url", link) })
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
        return true
    }
}
