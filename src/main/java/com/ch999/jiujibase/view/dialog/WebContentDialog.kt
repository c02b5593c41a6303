/*
 * Builds a dialog anchored to the bottom of the screen that holds only a WebView loading the link.
 * Each call makes its own WebView, which lives as long as its dialog.
 */
package com.ch999.jiujibase.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebView
import android.webkit.WebViewClient

/** A page shown in a sheet at the bottom of the screen, heightPercent of the screen high. */
class WebContentDialog(private val context: Context) {

    fun showUrl(url: String?, heightPercent: Float) {
        // A null or empty link shows nothing.
        if (url.isNullOrEmpty()) return
        val webView = WebView(context)
        webView.webViewClient = WebViewClient()
        webView.loadUrl(url)
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(webView)
        // Destroying the WebView on dismiss releases it together with the dialog.
        dialog.setOnDismissListener { webView.destroy() }
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            // Example: heightPixels 2000 and heightPercent 0.6 give a window 1200 px high that
            // spans the full width.
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (context.resources.displayMetrics.heightPixels * heightPercent).toInt())
        }
        dialog.show()
    }
}
