package installment.api;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.HttpClient;

import config.ApiUrls;

/**
 * AllinPay collection codes: a new code is sent to the user (its message tells it), and a code is
 * checked for the money received on it.
 */
public class AllinCodeApi {

    public void checkAllinCode(String allinCode, ActivityJsonCallback<String> callback) {
        new HttpClient().get()
                .url(ApiUrls.getWebApiUrl() + "installment/allinCode/check/v1")
                .addParam("allinCode", allinCode)
                .build()
                .execute(callback);
    }

    public void sendAllinCode(ActivityJsonCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getWebApiUrl() + "installment/allinCode/send/v1")
                .build()
                .execute(callback);
    }
}
