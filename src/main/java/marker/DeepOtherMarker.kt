package marker

/**
 * @Desc： OtherMarker 的子类型
 */
interface DeepOtherMarker: OtherMarker
