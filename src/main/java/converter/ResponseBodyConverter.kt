package converter

import java.lang.reflect.Type

/**
 * Turns a response body into the envelope object of the given type.
 */
fun interface ResponseBodyConverter {
    fun convert(body: String, type: Type): Any?
}
