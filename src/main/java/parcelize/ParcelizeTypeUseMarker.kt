/*
 * Type-use marker annotation kept in the binary, not visible reflectively.
 */
package parcelize

@Target(AnnotationTarget.TYPE)
@Retention(AnnotationRetention.BINARY)
annotation class ParcelizeTypeUseMarker
