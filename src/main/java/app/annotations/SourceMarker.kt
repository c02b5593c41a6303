/*
 * Property marker dropped after compilation, so only source-level tools see it.
 */
package app.annotations

@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.PROPERTY)
annotation class SourceMarker
