/*
 * Issues two GETs under installment/capital/, both tagged with the context, and passes their
 * answers to the caller's callback. The list takes no parameter; the detail takes one id.
 */
package installment.api;

import android.content.Context;

import com.ch999.finance.data.CapitalData;
import com.ch999.finance.data.CapitalDetailData;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.HttpClient;

import java.util.List;

import config.ApiUrls;

/**
 * The capital (fund) movements of the credit account and one movement in full.
 */
public class CapitalApi {

    public void getCapitalList(Context context, ActivityJsonCallback<List<CapitalData>> callback) {
        new HttpClient().get().url(ApiUrls.getWebApiUrl() + "installment/capital/list/v1").tag(context).build().execute(callback);
    }

    /**
     * capitalId goes out as the "id" parameter.
     */
    public void getCapitalDetail(Context context, String capitalId, ActivityJsonCallback<CapitalDetailData> callback) {
        new HttpClient().get().url(ApiUrls.getWebApiUrl() + "installment/capital/detail/v1")
                .addParam("id", capitalId).tag(context).build().execute(callback);
    }
}
