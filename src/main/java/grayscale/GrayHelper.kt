package grayscale

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.view.View

/** Draws a view (and its children) in grey, for the app's mourning mode, or in colour again. */
object GrayHelper {
    fun gray(view: View?) {
        view ?: return
        val paint = Paint().apply {
            colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
        }
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    }

    fun unGray(view: View?) {
        view?.setLayerType(View.LAYER_TYPE_NONE, null)
    }

    fun isGray(view: View?): Boolean = view?.layerType == View.LAYER_TYPE_HARDWARE
}
