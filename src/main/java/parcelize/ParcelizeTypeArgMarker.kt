/*
 * Source-only type-use annotation whose type argument is a Parceler type.
 */
package parcelize

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class ParcelizeTypeArgMarker<P : Parceler<*>>
