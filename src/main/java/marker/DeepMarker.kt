package marker

/**
 * @Desc： 第三层的子类型
 */
interface DeepMarker: SubMarker
