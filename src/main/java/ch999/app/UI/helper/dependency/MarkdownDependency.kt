/*
 * Supplies the markdown view's configuration, routing taps on links and images. A link whose MIME
 * type contains "image/" opens alone in the image gallery, and any other non-empty link goes to
 * LinkExtensions.openLink. A tapped image span opens the gallery over the image spans found in
 * that view, starting at its own position.
 */
package ch999.app.UI.helper.dependency

import android.content.Context
import android.view.View
import com.ch999.View.ImageGalleryActivity
import com.ch999.jiujibase.util.AppConfigUtils
import com.ch999.lib.common.extension.LinkExtensions
import com.ch999.lib.view.markdown.MarkdownConfig
import com.ch999.lib.view.markdown.MarkdownType
import com.ch999.lib.view.markdown.findLinkSpans
import com.ch999.lib.view.markdown.image.ImageLinkSpan
import io.noties.markwon.LinkResolver
import markdown.ImageLinkResolver

class MarkdownDependency : MarkdownConfig {
    override val isDebug: Boolean get() = false

    override val linkResolver = LinkResolver { view, link ->
        if (link.isNotEmpty()) {
            val mimeType = AppConfigUtils.getMimeType(link)
            if (mimeType.contains("image/")) {
                openImage(view.context, link)
            } else {
                LinkExtensions.openLink(view.context, link)
            }
        }
    }

    override val imageLinkResolver: ImageLinkResolver = object : ImageLinkResolver {
        override fun onImageClick(view: View, link: String, span: ImageLinkSpan) {
            handleImageClick(view, link, span)
        }
    }

    /**
     * Open a single image in the image gallery
     */
    fun openImage(context: Context?, imageUrl: String?) {
        if (imageUrl.isNullOrEmpty()) return
        openImageGallery(context, listOf(imageUrl))
    }

    fun openImageGallery(
        context: Context?,
        imageUrls: Iterable<String>?,
        position: Int = 0,
    ) {
        // A null context or a null URL list ends the call without opening anything.
        if (context == null) return
        imageUrls ?: return
        ImageGalleryActivity.start(
            context,
            imageUrls.toCollection(ArrayList()),
            2,
            position,
            ""
        )
    }

    private fun handleImageClick(view: View, imageUrl: String, span: ImageLinkSpan) {
        val imageList = MarkdownType.IMAGE.findLinkSpans(view)
        if (imageList != null) {
            // indexOf matches the tapped span itself, so the third found span gives index 2 and
            // the gallery opens on that image.
            val index = imageList.indexOf(span)
            if (index != -1) {
                openImageGallery(view.context, imageList.map { it.url }, index)
                return
            }
        }
        // If no spans are found, or the tapped span is not among them, only the tapped URL is
        // shown.
        openImage(view.context, imageUrl)
    }

    override val isActivityAdjusted: Boolean get() = true
}
