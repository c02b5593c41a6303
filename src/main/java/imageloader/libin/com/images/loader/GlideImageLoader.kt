/*
 * Implements the ImageLoader operations by calling Glide with one stored application context.
 * Because that context is lateinit, init or setConfig must run before any other method.
 */
package imageloader.libin.com.images.loader

import android.content.Context
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.MemoryCategory
import com.bumptech.glide.request.RequestOptions
import imageloader.libin.com.images.config.SingleConfig

/**
 * The ImageLoader over Glide that ConfigHolder.init sets up.
 */
class GlideImageLoader : ImageLoader {
    private lateinit var context: Context

    override fun init(context: Context?, cacheSizeInM: Int, memoryCategory: MemoryCategory?, isInternalCD: Boolean) {
        // context must be non-null here. A null memoryCategory leaves Glide's memory setting as it
        // is.
        this.context = context!!.applicationContext
        memoryCategory?.let { Glide.get(this.context).setMemoryCategory(it) }
    }

    override fun pause() = Glide.with(context).pauseRequests()

    override fun resume() = Glide.with(context).resumeRequests()

    override fun releaseResources() = Glide.get(context).clearMemory()

    override fun setConfig(config: SingleConfig) {
        context = config.context.applicationContext
    }

    override fun trimMemory(level: Int) = Glide.get(context).trimMemory(level)

    /**
     * Disk clearing runs on its own thread and may finish after the memory clear has returned.
     */
    override fun clearCaches() {
        clearDiskCache()
        releaseResources()
    }

    override fun clearDiskCache() {
        Thread { Glide.get(context).clearDiskCache() }.start()
    }

    override fun clearMemoryCache(view: View?) {
        view?.let { Glide.with(context).clear(it) }
    }

    /**
     * Blocks the caller until Glide answers from its cache only. A cache miss makes the load fail;
     * that failure or any other exception yields false, as does a null or empty url.
     */
    override fun isCached(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        return try {
            Glide.with(context).downloadOnly().load(url)
                .apply(RequestOptions().onlyRetrieveFromCache(true)).submit().get() != null
        } catch (e: Exception) {
            false
        }
    }
}
