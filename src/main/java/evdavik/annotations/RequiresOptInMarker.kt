/*
 * Opt-in marker for annotation classes only; uses without opt-in fail to compile.
 */
package evdavik.annotations

/**
 *
 * 表示使用带有此注解的类需要选择加入，未选择加入时会导致编译错误。
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.ANNOTATION_CLASS
)
/**
 * ERROR level makes a missing opt-in a compile error, not a warning.
 */
@RequiresOptIn(level = RequiresOptIn.Level.ERROR)
@SinceKotlin("1.3")
public annotation class RequiresOptInMarker
