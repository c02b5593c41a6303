package picker

/** The picker callback under another name: [OnPickResultListener]. */
typealias PickResultCallback<T> = OnPickResultListener<T>
