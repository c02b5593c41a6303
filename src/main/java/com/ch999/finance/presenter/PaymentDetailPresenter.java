/*
 * Loads the detail of one order through the model's onLoad and passes the PaymentDetailEntity to
 * showDetail, or the error's localized message to showError. The constructor calls setPresenter so
 * the view holds this presenter. onStart and onDestroy are empty.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.data.PaymentDetailEntity;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.callback.JsonGenericsSerializator;

import finance.contract.PaymentDetailContract;

import okhttp3.Call;

public class PaymentDetailPresenter implements PaymentDetailContract.PaymentDetailPresenter {
    private Context context;
    private final PaymentDetailContract.PaymentDetailView view;
    private final PaymentDetailContract.PaymentDetailCallback model;

    public PaymentDetailPresenter(Context context, PaymentDetailContract.PaymentDetailView view, PaymentDetailContract.PaymentDetailCallback model) {
        //注入view、Model、activity/fragment
        this.context = context;
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    @Override
    public void loadDetail(String orderId) {
        // The context is used only to build the callback, and the model receives just the order
        // id.
        model.onLoad(orderId, new ActivityJsonCallback<PaymentDetailEntity>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                view.showDetail((PaymentDetailEntity) jsonObject);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showError(e.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }
}
