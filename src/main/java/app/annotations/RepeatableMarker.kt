/*
 * Repeatable source-only class or property marker; P must be a ValueHandler accepting T.
 */
package app.annotations

@Repeatable
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS, AnnotationTarget.PROPERTY)
annotation class RepeatableMarker<T, P : ValueHandler<in T>>
