package ch999.app.UI.helper

import com.ch999.jiujibase.util.NoCacheFlags

/**
 * 无缓存 URL 处理助手类
 * 
 * 根据无缓存开关决定是否在 URL 中添加 mdev 和 t 参数：
 * 前端处理器无缓存开启时同时添加 mdev 和 t 参数，
 * 仅 WEB 无缓存开启时只添加 mdev 参数。
 */
class NoCacheUrlHelper {

    /**
     * Each flag is read once, on first use, and kept for this instance's lifetime; later changes
     * in NoCacheFlags are not seen.
     */
    private val webNoCache: Boolean by lazy {
        NoCacheFlags.isWebNoCache()
    }

    private val frontEndProcessorNoCache: Boolean by lazy {
        NoCacheFlags.isFrontEndNoCache()
    }

    /**
     * 为 URL 设置或替换查询参数
     * 如果参数已存在，则替换其值；如果不存在，则添加参数
     *
     * @param url 原始 URL
     * @param paramName 参数名
     * @param paramValue 参数值
     * @return 处理后的 URL
     */
    private fun setQueryParam(url: String, paramName: String, paramValue: String): String {
        val paramPattern = "$paramName="
        val param = "$paramPattern$paramValue"
        
        return when {
            // 如果 URL 中已存在该参数（作为查询参数），则替换其值
            url.contains("?$paramPattern") || url.contains("&$paramPattern") -> {
                // 使用正则表达式匹配并替换参数值
                val regex = Regex("([?&])($paramName)=([^&]*)")
                // Replaces every occurrence and keeps its ? or & prefix, e.g. "a?mdev=0&x=1" with
                // mdev=1 gives "a?mdev=1&x=1".
                regex.replace(url) { matchResult ->
                    val prefix = matchResult.groupValues[1] // ? 或 &
                    "$prefix$param"
                }
            }
            // 如果 URL 中不存在，添加参数
            else -> {
                // Appends with & if a query already exists, e.g. "a?x=1" becomes "a?x=1&mdev=1".
                if (url.contains("?")) {
                    "$url&$param"
                } else {
                    "$url?$param"
                }
            }
        }
    }

    /**
     * 判断是否需要添加无缓存参数
     *
     * @param url 原始 URL
     * @return 如果前端处理器无缓存开启且 URL 中没有 mdev 或 t 参数，或仅 WEB 无缓存开启且 URL 中没有 mdev 参数，
     *         则返回 true，否则（包括 URL 为 null）返回 false
     */
    fun isNoCacheRequired(url: String?): Boolean {
        // frontEndProcessorNoCache takes precedence over webNoCache; a null url always yields
        // false.
        if (frontEndProcessorNoCache) {
            val noMdev = url != null && !url.contains("mdev=")
            val noT = url != null && !url.contains("&t=")
            return noMdev || noT
        } else if (webNoCache) {
            val noMdev = url != null && !url.contains("mdev=")
            return noMdev
        }
        return false
    }

    /**
     * 为 URL 添加无缓存参数（如果需要）
     * 
     * 根据配置的开关状态决定添加哪些参数：
     * - 如果前端处理器无缓存开启：同时添加 mdev 和 t 参数
     * - 如果仅 WEB 无缓存开启：只添加 mdev 参数
     * - URL 中不存在该参数时添加，已存在则替换值
     *
     * @param url 原始 URL
     * @return 处理后的 URL，URL 为 null 时返回空字符串
     */
    fun appendNoCacheParams(url: String?): String {
        if(url == null){
            return ""
        }
        return when {
            // 两者都为 false 时，返回原 URL
            !webNoCache && !frontEndProcessorNoCache -> {
                url
            }
            else -> {
                // mdev is always set first; t is the current time in milliseconds, so each call
                // yields a different URL.
                val result = setQueryParam(url, "mdev", "1")
                if (frontEndProcessorNoCache) {
                    setQueryParam(result, "t", System.currentTimeMillis().toString())
                } else {
                    result
                }
            }
        }
    }

    /**
     * 判断是否启用了 WEB 无缓存配置
     *
     * @return 如果 WEB 无缓存开启则返回 true，否则返回 false
     */
    fun isFrontEndNoCacheEnabled(): Boolean = webNoCache
}
