/*
 * Reads a Parcelable class's static CREATOR field by reflection and returns it typed, with T
 * reified so no class argument is passed.
 */
package parcelize

import android.os.Parcelable

object ParcelCreatorReflector {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : Parcelable> reflectCreator(): Parcelable.Creator<T> {
        val creatorField = T::class.java.getDeclaredField("CREATOR")
        // A null or non-Creator field value throws IllegalArgumentException naming the class.
        val creator = creatorField.get(null) as? Parcelable.Creator<*>
            ?: throw IllegalArgumentException("Could not access CREATOR field in class ${T::class.simpleName}")
        return creator as Parcelable.Creator<T>
    }
}
