package image

import android.widget.ImageView

/** `imageView.loadImage(url)`: the app's image loading as an extension. */
object ImageLoader {
    fun ImageView.loadImage(url: String?) = com.scorpio.mylib.utils.ImageLoader.load(url, this)
}
