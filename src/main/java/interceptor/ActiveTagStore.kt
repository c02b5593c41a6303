package interceptor

import java.util.concurrent.ConcurrentHashMap

/**
 * The request tags that are still active; a tagged request whose tag is not active here is cancelled
 * by [CancelTagInterceptor]. Tags are marked active by putting them into [activeTags].
 */
object ActiveTagStore {
    private val tags: MutableMap<String, Boolean> = ConcurrentHashMap()

    fun activeTags(): MutableMap<String, Boolean> = tags
}
