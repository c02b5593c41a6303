/*
 * Opt-in marker for annotation classes only; uses compile with a warning unless opted in.
 */
package evdavik.annotations

/**
 *
 * 使用带有此标记的 API 会导致编译警告。为了避免这种警告，应该
 * 在调用地点用此标记标注@[ExperimentalMarker]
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
public annotation class ExperimentalMarker
