/*
 * OkHttp interceptor that reads a cancel_tag header and checks ActiveTagStore. If the tag is not
 * marked active, it cancels the current call; otherwise it logs and continues. In both tagged
 * cases the header is removed and its value becomes the request tag before proceeding.
 */
package interceptor

import log.Logger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 能够取消请求拦截器
 */
class CancelTagInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val key = "cancel_tag"
        val tag = request.header(key)
        // Requests with no cancel_tag header, or an empty value, pass through unchanged.
        return if (tag.isNullOrEmpty()) {
            chain.proceed(request)
        } else {
            //非空字符串
            if (ActiveTagStore.activeTags()[tag] != true) {
                //不在活跃队列里，取消此请求
                Logger.v("设置的 tag = $tag 不活跃，取消请求")
                chain.call().cancel()
            } else {
                Logger.v("设置的 tag = $tag 活跃，继续请求")
            }
            // The header is stripped from the request, but its value is kept as the tag. For
            // example, the header cancel_tag: home becomes the request tag "home".
            val addNewTag = request.newBuilder().removeHeader(key).tag(tag).build()
            chain.proceed(addNewTag)
        }
    }
}
