/*
 * Renders tips into an ImageView by handing the possibly null JSON straight to CartRules.showTips.
 */
package ch999.app.UI.helper.dependency

import android.widget.ImageView
import com.ch999.cart.CartRules
import com.ch999.jiujibase.helper.TipsRenderer
import com.google.gson.JsonObject

class ImageTipsBinder : TipsRenderer{
    override fun render(json: JsonObject?, ivTips: ImageView) {
        CartRules.showTips(json, ivTips)
    }
}
