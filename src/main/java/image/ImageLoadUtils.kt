package image

import android.widget.ImageView

/** Loads a URL into an ImageView (over Glide, through com.scorpio.mylib.utils.ImageLoader). */
object ImageLoadUtils {
    @JvmStatic
    fun load(view: ImageView, url: String?) = com.scorpio.mylib.utils.ImageLoader.load(url, view)
}
