/*
 * Repeatable source-only annotation pairing a type with a Parceler accepting it.
 */
package parcelize

@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
@Repeatable
annotation class ParcelizeRepeatable<T, P : Parceler<in T>>
