package com.ch999.lib.view.markdown

import io.noties.markwon.LinkResolver
import markdown.ImageLinkResolver

/** The app's settings for markdown texts: how links and images open. */
interface MarkdownConfig {
    val isDebug: Boolean
    val linkResolver: LinkResolver
    val imageLinkResolver: ImageLinkResolver
    /** Whether the screens showing markdown adjust themselves (window insets) already. */
    val isActivityAdjusted: Boolean
}
