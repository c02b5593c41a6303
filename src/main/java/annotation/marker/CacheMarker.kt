/*
 * Runtime-visible annotation that can only be applied to other annotation classes.
 */
package annotation.marker

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class CacheMarker
