/*
 * Builds coupon-related HTTP calls with HttpClient against ApiUrls.getBaseUrl() and hands each
 * response to the caller's ActivityJsonCallback, typed to the bean expected back. Each method
 * creates its own client, sets its parameters, tags the request with the context and executes at
 * once; the class holds no state between calls.
 */
package com.ch999.jiujibase.request;

import android.content.Context;

import com.ch999.jiujibase.data.ShareInfo;
import com.ch999.jiujibase.model.CouponBean;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.HttpClient;

import config.ApiUrls;

public class CouponRequest {

    /**
     * Posts to addOrSelectTmpCoupon; wasAdd is sent as addFlag, and canPointExchangeCoupon is
     * always sent as 1 whatever the arguments.
     */
    public void applyCoupon(Context context, String orderId, String code, String selectCode, boolean wasAdd,
                            final com.ch999.jiujibase.util.ActivityJsonCallback<CouponBean> callBack) {
        new HttpClient()
                .post()
                .url(config.ApiUrls.getBaseUrl() + "youhuima/addOrSelectTmpCoupon/v1")
                .addParam("orderId", orderId)
                .addParam("code", code)
                .addParam("selectCode", selectCode)
                .addBoolParam("addFlag", wasAdd)
                .addIntParam("canPointExchangeCoupon", 1)
                .tag(context)
                .build()
                .execute(callBack);
    }

    /**
     * Posts the card id under the name cardId and expects ShareInfo back.
     */
    public void giveNumberCard(Context context, String id, final ActivityJsonCallback<ShareInfo> callback) {
        new HttpClient().post()
                .url(config.ApiUrls.getBaseUrl() + "numberCard/give/v2")
                .addParam("cardId", id)
                .tag(context)
                .build()
                .execute(callback);
    }

    /**
     * Several arguments go out under different server names: flowType as type, flowId as id,
     * selectCode as selectedCode, useCode as newCode, canTradeUp as selectTradeInTheOld, goodIdStr
     * as yearPackageInfo, notUseHalfPriceIds as halfPriceRepurchaseNotUsedIds.
     */
    public void queryCoupons(Context context, String flowType, String flowId, String selectCode, String useCode,
                             String mDelivery, String area, String addressId, boolean isUseMemberInterest,
                             int canTradeUp, int selectMaxPriceCoupon, String goodIdStr,
                             boolean isCanSelectTakeInStoreCoupon, String notUseHalfPriceIds, int useStateSubsidy,
                             ActivityJsonCallback<CouponBean> callback) {
        // Booleans are encoded two ways: isUseMemberInterest goes through addBoolParam, while
        // isCanSelectTakeInStoreCoupon is turned into an int, so true sends selectQuickPickUp=1
        // and false sends 0. canPointExchangeCoupon is fixed at 1, as in applyCoupon.
        new HttpClient()
                .get()
                .url(ApiUrls.getBaseUrl() + "order/queryYouHuiMaList/v2")
                .addParam("type", flowType)
                .addParam("id", flowId)
                .addParam("selectedCode", selectCode)
                .addParam("newCode", useCode)
                .addParam("delivery", mDelivery)
                .addParam("area", area)
                .addParam("addressId", addressId)
                .addBoolParam("useMemberInterest", isUseMemberInterest)
                .addIntParam("selectTradeInTheOld", canTradeUp)
                .addIntParam("canPointExchangeCoupon", 1)
                .addIntParam("selectMaxPriceCoupon", selectMaxPriceCoupon)
                .addParam("yearPackageInfo", goodIdStr)
                .addIntParam("selectQuickPickUp", isCanSelectTakeInStoreCoupon ? 1 : 0)
                .addParam("halfPriceRepurchaseNotUsedIds", notUseHalfPriceIds)
                .addIntParam("useStateSubsidy", useStateSubsidy)
                .tag(context)
                .build()
                .execute(callback);
    }
}
