package converter

/**
 * Turns objects into strings and back.
 */
interface StringConverter {
    fun serialize(value: Any?): String?

    fun <T> deserialize(data: String, classOfT: Class<T>): T?
}
