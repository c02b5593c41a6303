package marker

/**
 * @Desc： Marker 的另一个第一层子类型
 */
interface OtherMarker: Marker
