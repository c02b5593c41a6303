/*
 * Callback that receives the loaded list of nullable SKU service entries.
 */
package com.ch999.cart.widget

import com.ch999.cart.model.CartProductSpecData

/**
 * 服务列表回调接口
 */
interface SkuServiceCallback {
    fun onServicesLoaded(serviceList: List<CartProductSpecData.PririlixServiceBean.SkuBean?>)
}
