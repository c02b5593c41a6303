package http

import com.ch999.lib.evlazo.EvlaZo
import com.ch999.lib.evlazo.request.HttpRequest

/** The backend's requests (answers in its envelope) under the names product detail uses: EvlaZo's GET and POST. */
object HttpApi {
    @JvmStatic
    fun <T> create(clazz: Class<T>, url: String): HttpRequest<T> = EvlaZo.get(clazz, url)

    @JvmStatic
    fun <T> createPost(clazz: Class<T>, url: String): HttpRequest<T> = EvlaZo.post(clazz, url)
}
