package ch999.app.UI.helper

/** Progress of a file download: start, progress (0..1), completion or the error that ended it. */
interface DownloadCallback {
    fun onProgress(f: Float)

    fun onStart()

    fun onCompleted()

    fun onError(e: Throwable)
}
