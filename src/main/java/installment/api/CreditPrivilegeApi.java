/*
 * Issues one parameterless GET to installment/credit/privilege/v1, tagged with the context. Its
 * answer reaches the callback as a String for the caller to parse.
 */
package installment.api;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.HttpClient;

import config.ApiUrls;

/**
 * The privileges of the credit account, as JSON text.
 */
public class CreditPrivilegeApi {

    public void getCreditPrivilege(Context context, ActivityJsonCallback<String> callback) {
        new HttpClient().get().url(ApiUrls.getWebApiUrl() + "installment/credit/privilege/v1").tag(context).build().execute(callback);
    }
}
