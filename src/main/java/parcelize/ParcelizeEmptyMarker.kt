/*
 * Property marker annotation with source retention, dropped at compilation.
 */
package parcelize

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.SOURCE)
annotation class ParcelizeEmptyMarker
