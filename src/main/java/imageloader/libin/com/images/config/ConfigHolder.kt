/*
 * Keeps process-wide image-loading state that init sets: the application context, a Handler on the
 * main looper, and a GlideImageLoader set up with the given cache options.
 */
package imageloader.libin.com.images.config

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.MemoryCategory
import imageloader.libin.com.images.loader.GlideImageLoader
import imageloader.libin.com.images.loader.ImageLoader

/**
 * Holds the image loader set up by init, its context and a main-thread handler.
 */
object ConfigHolder {
    private var context: Context? = null
    private var handler: Handler? = null
    private var loader: ImageLoader? = null

    /**
     * Must run before the getters, which answer null until then. A second call replaces all three
     * values.
     */
    fun init(context: Context, cacheSizeInM: Int, memoryCategory: MemoryCategory?, isInternalCD: Boolean) {
        this.context = context.applicationContext
        handler = Handler(Looper.getMainLooper())
        loader = GlideImageLoader().also { it.init(context, cacheSizeInM, memoryCategory, isInternalCD) }
    }

    fun loader(): ImageLoader? = loader

    fun context(): Context? = context

    fun handler(): Handler? = handler
}
