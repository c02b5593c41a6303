package picker

/** What a picker (pictures, videos) hands back: the picked items, or that it was cancelled. */
interface OnPickResultListener<T> {
    fun onResult(result: List<@JvmSuppressWildcards T>)

    fun onCancel()
}
