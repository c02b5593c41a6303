package marker

/**
 * @Desc： 含嵌套接口的 Marker 子类型
 */
interface NestedMarker: Marker {

    /**
     * Nested extends Marker directly, not its enclosing NestedMarker.
     */
    interface Nested: Marker

}
