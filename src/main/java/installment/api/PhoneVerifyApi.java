package installment.api;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.HttpClient;

import config.ApiUrls;

/**
 * Changing the phone of the credit account: an SMS code goes to the present phone for a change
 * (authCode names it), the code is checked, then the new phone is set.
 */
public class PhoneVerifyApi {
    private static final String PHONE = "installment/phone/";

    public void updatePhone(Context context, String newPhone, String code, String authCode, ActivityJsonCallback<String> callback) {
        new HttpClient().post().url(ApiUrls.getWebApiUrl() + PHONE + "update/v1")
                .addParam("newPhone", newPhone).addParam("code", code).addParam("authCode", authCode)
                .tag(context).build().execute(callback);
    }

    public void checkValiCode(Context context, String code, String authCode, ActivityJsonCallback<String> callback) {
        new HttpClient().post().url(ApiUrls.getWebApiUrl() + PHONE + "checkCode/v1")
                .addParam("code", code).addParam("authCode", authCode).tag(context).build().execute(callback);
    }

    public void sendValiCode(Context context, String authCode, ActivityJsonCallback<String> callback) {
        new HttpClient().post().url(ApiUrls.getWebApiUrl() + PHONE + "sendCode/v1")
                .addParam("authCode", authCode).tag(context).build().execute(callback);
    }
}
