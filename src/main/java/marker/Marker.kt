package marker

/**
 * Desc： 标记的顶层接口
 */
interface Marker
