/*
 * Opt-in marker for annotation classes only; uses compile with a warning unless opted in.
 */
package evdavik.annotations

/**
 *
 * 使用带有此标记的API会导致编译警告。为避免此警告，必须使用注释标记来标记调用位置：@[InternalMarker]
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.ANNOTATION_CLASS
)
/**
 * No level is given, so the default WARNING applies.
 */
@RequiresOptIn
public annotation class InternalMarker
