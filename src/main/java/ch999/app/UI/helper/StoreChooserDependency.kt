/*
 * Supplies the product module's hooks: the product detail activity class, and a store chooser that
 * wraps a CartChoseStoreDialogHelper in CartStoreDependency and sends store clicks through
 * StoreSelectCallback to the caller's lambda.
 */
package ch999.app.UI.helper

import android.content.Context
import com.ch999.jiujibase.data.StoreBean
import com.ch999.jiujibase.dependency.ProductDependency
import com.ch999.jiujibase.dependency.StoreChooser
import com.ch999.jiujibase.helper.CartChoseStoreDialogHelper
import com.ch999.product.view.activity.ProductDetailActivity

class StoreChooserDependency : ProductDependency {
    override fun getProDetailActivityClass(): Class<*> = ProductDetailActivity::class.java
    override fun createStoreChooser(
        context: Context,
        needWaterMark: Boolean,
        onStoreItemClick: (StoreBean) -> Unit
    ): StoreChooser {
        // Only needWaterMark and the click callback vary here; the remaining arguments are fixed
        // blanks, zero and true.
        return CartStoreDependency(CartChoseStoreDialogHelper(
            context,
            "",
            "",
            "",
            0,
            true,
            "",
            needWaterMark,
            StoreSelectCallback(onStoreItemClick)
        ))
    }
}
