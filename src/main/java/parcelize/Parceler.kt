package parcelize

/**
 * Writes and reads values of type T; the type bound of [ParcelizeRepeatable] and [ParcelizeTypeArgMarker].
 */
interface Parceler<T>
