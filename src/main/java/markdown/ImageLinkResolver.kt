package markdown

import android.view.View
import com.ch999.lib.view.markdown.image.ImageLinkSpan

/** What a tap on an image of a markdown text does. */
interface ImageLinkResolver {
    fun onImageClick(view: View, link: String, span: ImageLinkSpan)
}
