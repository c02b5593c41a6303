package marker

/**
 * @Desc： 第二层的子子类型接口 implements ExtendedMarker
 */
interface SubMarker: ExtendedMarker
