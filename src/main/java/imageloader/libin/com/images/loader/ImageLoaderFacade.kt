/*
 * Gives static entry points that forward each call to the loader held by ConfigHolder, so Java
 * code can call them without an instance. Each forwarding method does nothing while
 * ConfigHolder.loader() returns null.
 */
package imageloader.libin.com.images.loader

import android.content.Context
import android.view.View
import com.bumptech.glide.MemoryCategory
import imageloader.libin.com.images.config.ConfigHolder
import imageloader.libin.com.images.config.SingleConfig

object ImageLoaderFacade {
    /**
     * This is read from ConfigHolder on every access and never stored, so later calls pick up
     * whatever loader is set there.
     */
    val actualLoader: ImageLoader?
        get() = ConfigHolder.loader()

    @JvmStatic
    fun releaseResources() {
        actualLoader?.releaseResources()
    }

    @JvmStatic
    fun clearDiskCache() {
        actualLoader?.clearDiskCache()
    }

    @JvmStatic
    fun clearCaches() {
        actualLoader?.clearCaches()
    }

    @JvmStatic
    fun clearMemoryCache(view: View?) {
        actualLoader?.clearMemoryCache(view)
    }

    @JvmStatic
    @JvmOverloads
    fun init(context: Context, cacheSizeInM: Int = CACHE_IMAGE_SIZE,
             memoryCategory: MemoryCategory? = MemoryCategory.NORMAL,
             isInternalCD: Boolean = true) {
        ConfigHolder.init(context, cacheSizeInM, memoryCategory, isInternalCD)
    }

    @JvmStatic
    fun pause() {
        actualLoader?.pause()
    }

    @JvmStatic
    fun resume() {
        actualLoader?.resume()
    }

    @JvmStatic
    fun trimMemory(level: Int) {
        actualLoader?.trimMemory(level)
    }

    @JvmStatic
    fun createConfigBuilder(context: Context): SingleConfig.Builder {
        // Returns a new builder on each call and keeps no reference to it.
        return SingleConfig.Builder(context)
    }

    /**
     * Mutable default used by init for cacheSizeInM.
     */
    var CACHE_IMAGE_SIZE = 250
}
