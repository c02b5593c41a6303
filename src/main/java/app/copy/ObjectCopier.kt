/*
 * Makes deep copies by serializing an object and rebuilding it, either through Gson JSON text or
 * through in-memory Java object serialization.
 */
package app.copy

import com.google.gson.Gson
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

object ObjectCopier {

    /**
     * The copy is rebuilt from JSON text, so fields Gson leaves out, such as transient ones, are
     * not carried over.
     */
    inline fun <reified T> gsonCopy(obj: T): T {
        val jsonString = Gson().toJson(obj)
        return Gson().fromJson(jsonString, T::class.java)
    }

    /**
     * Returns null whenever writing or reading fails, for example when any object in the graph is
     * not Serializable.
     */
    fun <T : Serializable> deepCopySerializable(data : T): T? {
        return try {
            ByteArrayOutputStream().use { byteArrayOutputStream ->
                // The object stream is closed before reading the bytes so that all buffered data is written out
                ObjectOutputStream(byteArrayOutputStream).use { objectOutputStream ->
                    objectOutputStream.writeObject(data)
                }
                // Reading the written bytes back builds a new, independent object graph.
                ByteArrayInputStream(byteArrayOutputStream.toByteArray()).use { byteArrayInputStream ->
                    ObjectInputStream(byteArrayInputStream).use { objectInputStream ->
                        @Suppress("UNCHECKED_CAST")
                        return objectInputStream.readObject() as T
                    }
                }
            }
        } catch (e: Exception) {
            null
        }
    }


}
