package com.ch999.lib.view.markdown

import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.activity.ComponentActivity
import com.ch999.lib.view.markdown.image.ImageLinkSpan
import com.ch999.lib.view.markdown.video.MarkdownVideoHelper

/** The markdown module: the app registers its [MarkdownConfig] here. */
object Markdown {
    @JvmStatic
    var config: MarkdownConfig? = null
}

/** The kinds of links a markdown text carries. */
enum class MarkdownType(val spanClass: Class<*>) {
    IMAGE(ImageLinkSpan::class.java)
}

/** The image spans of the text shown in view, in text order; null when view shows no styled text. */
fun MarkdownType.findLinkSpans(view: View): List<ImageLinkSpan>? {
    val text = (view as? TextView)?.text as? Spanned ?: return null
    return text.getSpans(0, text.length, ImageLinkSpan::class.java)
        .filter { spanClass.isInstance(it) }
        .sortedBy { text.getSpanStart(it) }
}

/** A video helper for the screen; onExit runs when back is pressed. */
fun Markdown.createVideoHelper(activity: ComponentActivity, onExit: () -> Unit): MarkdownVideoHelper =
    MarkdownVideoHelper(activity, onExit)
