/*
 * Callback contract for product actions. It reports cart updates, favourite status and results,
 * refresh and general operation outcomes, plain toast messages and purchase-restriction check
 * results back to the view that started them.
 */
package com.ch999.product.view.baseview;

import com.ch999.jiujibase.model.PurchaseRestrictionInspectionResultBean;
import com.ch999.product.data.ProductCollectResultBean;

/**
 * 商品相关操作回调
 */
public interface ProductActionCallback {
    void onCartUpdated(boolean isIn, String skuNo,String serviceId, String count, int isFull);

    void onCollectStatus(boolean status, String message,String spuId);
    void onCollectSuccess(ProductCollectResultBean resultBean, String message);

    void onRefreshResult(boolean success, Object message);
    void onToastMessage(String message);
    void onOperationResult(boolean isSuccess, Object message);
    void onPurchaseRestrictionResult(PurchaseRestrictionInspectionResultBean resultBean);
}
