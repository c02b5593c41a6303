/*
 * Both public methods post to the same endpoint through payInfo and differ only in the payType
 * string they pass, "active" or "ahead".
 */
package installment.api;

import android.content.Context;

import com.ch999.finance.data.PaySuccessEntity;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.HttpClient;

import config.ApiUrls;

/**
 * Records a repayment of an order, made now (active) or ahead of its date, and answers its pay
 * information.
 */
public class PaySuccessApi {

    public void addActivePayInfo(Context context, String orderId, ActivityJsonCallback<PaySuccessEntity> callback) {
        payInfo(context, orderId, "active", callback);
    }

    /**
     * The order number goes out in the same "orderId" parameter that addActivePayInfo uses.
     */
    public void addAheadPayInfo(Context context, String orderNo, ActivityJsonCallback<PaySuccessEntity> callback) {
        payInfo(context, orderNo, "ahead", callback);
    }

    /**
     * Tags the request with the context and hands the PaySuccessEntity answer to the callback.
     */
    private void payInfo(Context context, String orderId, String payType, ActivityJsonCallback<PaySuccessEntity> callback) {
        new HttpClient().post().url(ApiUrls.getWebApiUrl() + "installment/payInfo/add/v1")
                .addParam("orderId", orderId).addParam("payType", payType).tag(context).build().execute(callback);
    }
}
