/*
 * Source-only type-use marker whose argument P is bounded by ValueHandler.
 */
package app.annotations

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.TYPE)
annotation class TypeParamMarker<P : ValueHandler<*>>
