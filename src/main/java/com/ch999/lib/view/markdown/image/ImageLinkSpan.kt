package com.ch999.lib.view.markdown.image

import android.text.style.ClickableSpan
import android.view.View
import com.ch999.lib.view.markdown.Markdown

/** An image of a markdown text; a tap goes to the registered config's image resolver. */
class ImageLinkSpan(val url: String) : ClickableSpan() {
    override fun onClick(widget: View) {
        Markdown.config?.imageLinkResolver?.onImageClick(widget, url, this)
    }
}
