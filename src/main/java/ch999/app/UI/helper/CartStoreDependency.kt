/*
 * Forwards each area-ID change to the store-choosing dialog helper, using an empty string for a
 * null ID.
 */
package ch999.app.UI.helper

import com.ch999.jiujibase.dependency.AreaDependency
import com.ch999.jiujibase.helper.CartChoseStoreDialogHelper

class CartStoreDependency(private val helper: CartChoseStoreDialogHelper) : AreaDependency {
    override fun onAreaIdChanged(areaId: String?) {
        helper.updateArea(areaId.orEmpty(), null, null)
    }
}
