/*
 * Sends one verification request per verifyShowPlay call and forwards the outcome to the
 * GoodsPlayView: the exception on failure, the result bean on success. The only state kept is the
 * context for the callback, the view, and the model.
 */
package com.ch999.product.presenter;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.product.data.ShowPlayVerifyBean;
import com.ch999.product.model.ShowPlayModel;
import com.scorpio.baselib.http.callback.GenericsSerializer;

import app.product.GoodsPlayView;
import okhttp3.Call;

/**
 * Verifies a demo device through ShowPlayModel and hands the answer to the view.
 */
public class ShowPlayPresenter {
    private final Context context;
    private final GoodsPlayView view;
    private final ShowPlayModel model = new ShowPlayModel();

    public ShowPlayPresenter(Context context, GoodsPlayView view) {
        this.context = context;
        this.view = view;
    }

    public void verifyShowPlay(String uuid, String imei, String lat, String lng, String device, String type, String shopId) {
        model.verifyMockup(uuid, imei, lat, lng, device, type, shopId, new ActivityJsonCallback<ShowPlayVerifyBean>(context, new GenericsSerializer()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                view.onError(e);
            }

            @Override
            public void onSucc(Object o, String s, String s1, int i) {
                // The result object is cast to ShowPlayVerifyBean. A null passes the cast and
                // reaches the view as null.
                view.showPlayVerify((ShowPlayVerifyBean) o);
            }
        });
    }
}
