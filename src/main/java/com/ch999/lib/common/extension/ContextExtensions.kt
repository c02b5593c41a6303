@file:JvmName("ContextExtensions")

package com.ch999.lib.common.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.scorpio.mylib.Routers.Router

@JvmName("colorOf")
fun getColorCompat(context: Context, @ColorRes res: Int): Int = ContextCompat.getColor(context, res)

fun Context.getColorCompat(@ColorRes res: Int): Int = ContextCompat.getColor(this, res)

@JvmName("resColorOf")
fun getResColor(context: Context, @ColorRes res: Int): Int = ContextCompat.getColor(context, res)

fun Context.getResColor(@ColorRes res: Int): Int = ContextCompat.getColor(this, res)

/** Starts the intent; false (logged) when nothing can take it. */
fun startActivitySafely(context: Context, intent: Intent): Boolean = try {
    if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
    true
} catch (e: Exception) {
    Log.w("ContextExtensions", "not started: $intent", e)
    false
}

/** Opens the link in the device's browser. */
fun openInBrowser(context: Context, link: String?): Boolean {
    if (link.isNullOrBlank()) return false
    return startActivitySafely(context, Intent(Intent.ACTION_VIEW, Uri.parse(link.trim())))
}

/**
 * Opens a link in the app: the activity whose route names it; a web link no route names as
 * [com.ch999.jiujibase.util.LinkOpener.openWeb] does. False when nothing opened.
 */
@JvmName("openLinkWith")
fun openLink(context: Context, link: String?): Boolean {
    if (link.isNullOrBlank()) return false
    if (Router.open(context, link.trim())) return true
    return com.ch999.jiujibase.util.LinkOpener.openWeb(context, link.trim())
}

fun Context.openLink(link: String?): Boolean = openLink(this, link)

fun Context.openUrl(link: String?): Boolean = openLink(this, link)

fun Context.open(link: String?): Boolean = openLink(this, link)

/** The link opener under the name Kotlin code calls as LinkExtensions.openLink. */
object LinkExtensions {
    @JvmStatic
    fun openLink(context: Context, link: String?): Boolean = com.ch999.lib.common.extension.openLink(context, link)
}
