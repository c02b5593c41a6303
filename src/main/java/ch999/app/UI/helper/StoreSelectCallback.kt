/*
 * Adapts a Kotlin lambda to CartChoseStoreDialogHelper.OnStoreClickListener, passing each clicked
 * StoreBean straight to that lambda.
 */
package ch999.app.UI.helper

import com.ch999.jiujibase.data.StoreBean
import com.ch999.jiujibase.helper.CartChoseStoreDialogHelper

class StoreSelectCallback(private val onStoreItemClick: (StoreBean) -> Unit) :
    CartChoseStoreDialogHelper.OnStoreClickListener {
    override fun onStoreClick(storeBean: StoreBean) {
        onStoreItemClick(storeBean)
    }
}
