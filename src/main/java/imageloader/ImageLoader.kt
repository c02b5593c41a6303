/*
 * Forwards each call to com.scorpio.mylib.utils.ImageLoader, swapping the argument order so the
 * view comes first.
 */
package imageloader

import android.widget.ImageView
import androidx.annotation.DrawableRes

/** The app's image loading with the view first (com.scorpio.mylib.utils.ImageLoader over Glide). */
object ImageLoader {
    /**
     * A null url is passed on unchanged.
     */
    @JvmStatic
    fun load(view: ImageView, url: String?) = com.scorpio.mylib.utils.ImageLoader.load(url, view)

    @JvmStatic
    fun loadImage(view: ImageView, url: String?, @DrawableRes placeholder: Int) =
        com.scorpio.mylib.utils.ImageLoader.loadWithPlaceholder(url, view, placeholder)

    /**
     * Loads a drawable resource instead of a URL.
     */
    @JvmStatic
    fun loadRes(view: ImageView, @DrawableRes res: Int) = com.scorpio.mylib.utils.ImageLoader.loadResource(res, view)
}
