/*
 * Declares what a concrete image loader must supply: setup through init and setConfig, pausing and
 * resuming work, and releasing or trimming memory and its caches.
 */
package imageloader.libin.com.images.loader

import android.content.Context
import android.view.View
import com.bumptech.glide.MemoryCategory
import imageloader.libin.com.images.config.SingleConfig

interface ImageLoader {
    fun pause()

    fun resume()

    fun init(context: Context?, cacheSizeInM: Int, memoryCategory: MemoryCategory?,
             isInternalCD: Boolean)

    fun releaseResources()
    fun setConfig(config: SingleConfig)
    fun trimMemory(level: Int)
    fun clearCaches()
    fun clearDiskCache()
    fun clearMemoryCache(view: View?)
    fun isCached(url: String?): Boolean
}
