package marker

/**
 * @Desc： 第一层的子类型接口 implements Marker
 */
interface ExtendedMarker: Marker
