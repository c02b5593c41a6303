package app.annotations

/**
 * Handles values of type T; the type bound of [RepeatableMarker] and [TypeParamMarker].
 */
interface ValueHandler<T>
