package installment.api;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.HttpClient;

import config.ApiUrls;
import finance.contract.ShopContract;

/**
 * The shop step of the phone verification: the shop is looked up (its name is the message), then
 * saved for the application with the bank code, answering the shop with its address.
 */
public class VerificationCodeApi implements ShopContract.ShopCallback {

    @Override
    public void onLoad(Context context, String shopId, ActivityJsonCallback<String> callback) {
        new HttpClient().get().url(ApiUrls.getWebApiUrl() + "installment/verify/shop/v1")
                .addParam("shopId", shopId).tag(context).build().execute(callback);
    }

    @Override
    public void onSave(Context context, String shopId, String bankCode, ActivityJsonCallback<String> callback) {
        new HttpClient().post().url(ApiUrls.getWebApiUrl() + "installment/verify/shop/save/v1")
                .addParam("shopId", shopId).addParam("bankCode", bankCode).tag(context).build().execute(callback);
    }
}
