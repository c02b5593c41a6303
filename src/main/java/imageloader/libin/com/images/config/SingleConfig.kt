package imageloader.libin.com.images.config

import android.content.Context
import android.graphics.Bitmap

/**
 * One image request: where it loads from and who hears of the result.
 */
class SingleConfig(val context: Context) {

    interface BitmapListener {
        fun onSuccess(bitmap: Bitmap?)

        fun onFail(error: Throwable?)
    }

    class Builder(val context: Context)
}
