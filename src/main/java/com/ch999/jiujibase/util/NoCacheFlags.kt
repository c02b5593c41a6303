/*
 * Keeps two boolean flags per user in PririlixCache, each stored under a fixed prefix plus the
 * user id that BaseInfo holds for the top activity. Each setter writes the key its matching getter
 * reads: setWebNoCache goes with isWebNoCache, and setFrontEndNoCache with isFrontEndNoCache.
 * clearNoCacheKeys removes both flags for the current user only.
 */
package com.ch999.jiujibase.util

import com.blankj.utilcode.util.ActivityUtils
import com.ch999.jiujibase.data.BaseInfo
import com.ch999.lib.jiujicache.PririlixCache

object NoCacheFlags {

    private fun currentUserId(): String {
        val info = BaseInfo.getInstance(ActivityUtils.getTopActivity()).info
        // With no stored user info the id is empty, so the keys carry only their prefix.
        val userId = info?.userId ?: ""
        return userId
    }

    @JvmStatic
    fun clearNoCacheKeys() {
        PririlixCache.remove(webNoCacheKey())
        PririlixCache.remove(frontEndProcessorNoCacheKey())
    }

    private fun frontEndProcessorNoCacheKey(): String =
        "web_front_end_processor_no_cache_key_" + currentUserId()

    private fun webNoCacheKey(): String =
        "web_no_cache_key_" + currentUserId()

    @JvmStatic
    fun isWebNoCache(): Boolean =
        PririlixCache.getBoolean(frontEndProcessorNoCacheKey(), false)

    @JvmStatic
    fun isFrontEndNoCache(): Boolean =
        PririlixCache.getBoolean(webNoCacheKey(), false)

    @JvmStatic
    fun setWebNoCache(isNoCache: Boolean) {
        PririlixCache.putBoolean(frontEndProcessorNoCacheKey(), isNoCache)
    }

    @JvmStatic
    fun setFrontEndNoCache(isNoCache: Boolean) {
        PririlixCache.putBoolean(webNoCacheKey(), isNoCache)
    }
}
