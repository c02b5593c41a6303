/*
 * Posts the identity number as "creditNo" to installment/credit/certify/v1, tagged with the
 * context, and hands the parsed CreditData answer to the callback.
 */
package installment.api;

import android.content.Context;

import com.ch999.finance.data.CreditData;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.HttpClient;

import config.ApiUrls;

/**
 * Certifies the user's credit by an identity number.
 */
public class CertificationApi {

    public void certify(Context context, String creditNo, ActivityJsonCallback<CreditData> callback) {
        new HttpClient().post().url(ApiUrls.getWebApiUrl() + "installment/credit/certify/v1")
                .addParam("creditNo", creditNo).tag(context).build().execute(callback);
    }
}
