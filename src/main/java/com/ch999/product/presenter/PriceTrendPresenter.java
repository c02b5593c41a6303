/*
 * Fetches a product's price trend through a PriceTrendModel built from the construction Context,
 * and reports the result to a RequestCallback.
 */
package com.ch999.product.presenter;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.product.data.ProductPriceTrendEntity;
import com.ch999.product.model.PriceTrendModel;
import com.ch999.product.view.baseview.RequestCallback;
import com.scorpio.baselib.http.callback.GenericsSerializer;

import okhttp3.Call;

public class PriceTrendPresenter {
    private PriceTrendModel model;
    private RequestCallback view;
    private Context context;

    public PriceTrendPresenter(Context context, RequestCallback view){
        this.context = context;
        this.model = new PriceTrendModel(context);
        this.view = view;
    }

    /**
     * type is not sent with the request. It is echoed back to onSuccess or onFail, so the callback
     * receives the same value the caller passed in. The success object is passed on without a
     * cast.
     */
    public void loadPriceTrend(final int type, String ppid) {
        model.loadPriceTrend(ppid, new ActivityJsonCallback<ProductPriceTrendEntity>(context, new GenericsSerializer()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                view.onFail(type, e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object o, String s, String s1, int i) {
                view.onSuccess(type, o);
            }
        });
    }
}
