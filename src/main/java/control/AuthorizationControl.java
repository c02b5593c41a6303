package control;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.user.authorization.model.ScanningBackgroundData;
import com.scorpio.baselib.http.HttpClient;

import java.util.Map;

import config.ApiUrls;

/**
 * The PC-login confirmation: the page's texts, and confirming the login a scanned code asks for
 * (the code's own query parameters identify it).
 */
public class AuthorizationControl {

    public void getScanningBackground(Context context, ActivityJsonCallback<ScanningBackgroundData> callback) {
        new HttpClient().get()
                .url(ApiUrls.getBaseUrl() + "user/pcLogin/scanningBackground/v1")
                .tag(context)
                .build()
                .execute(callback);
    }

    public void confirmLogin(Context context, Map<String, String> params, ActivityJsonCallback<String> callback) {
        new HttpClient().post()
                .url(ApiUrls.getBaseUrl() + "user/pcLogin/confirm/v1")
                .addParams(params)
                .tag(context)
                .build()
                .execute(callback);
    }
}
