package com.ch999.jiujibase.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.scorpio.mylib.Routers.Router
import lannovel.LogFacade

/**
 * Opens a link from the server: an app route (or a URL a route names) through the router; a web
 * link no route names in the browser. Empty links do nothing.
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
        if (link.startsWith("http://") || link.startsWith("https://")) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
