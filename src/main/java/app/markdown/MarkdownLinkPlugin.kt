/*
 * Markwon plugin that installs the given LinkResolver into the Markwon configuration, so links in
 * rendered Markdown are resolved by it.
 */
package app.markdown

import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.LinkResolver
import io.noties.markwon.MarkwonConfiguration

class MarkdownLinkPlugin(private val linkResolver: LinkResolver) : AbstractMarkwonPlugin() {

    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
        builder.linkResolver(linkResolver)
    }

    companion object Factory {

        /**
         * Same as calling the constructor directly.
         */
        fun create(
            linkResolver: LinkResolver
        ): MarkdownLinkPlugin {
            return MarkdownLinkPlugin(linkResolver = linkResolver)
        }

    }

}
