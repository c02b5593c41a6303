package com.ch999.lib.view.markdown.video

/** A screen whose markdown texts may play videos. */
interface MarkdownVideoHelperOwner {
    val markdownVideoHelper: MarkdownVideoHelper
}
