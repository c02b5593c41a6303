/*
 * Pays an order with the given pay password through the model's onLoad and passes the returned
 * ConsumePaymentEntity to showPayment. Failures skip the view and appear as a short Android toast
 * built from the stored context. The constructor registers this presenter on the view, and onStart
 * and onDestroy are empty.
 */
package com.ch999.finance.presenter;

import android.content.Context;
import android.widget.Toast;

import com.ch999.finance.data.ConsumePaymentEntity;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.callback.JsonGenericsSerializator;

import finance.contract.ConsumePaymentContract;

import okhttp3.Call;

public class ConsumePaymentPresenter implements ConsumePaymentContract.ConsumePaymentPresenter {
    private Context context;
    private final ConsumePaymentContract.ConsumePaymentView view;
    private final ConsumePaymentContract.ConsumePaymentCallback model;

    public ConsumePaymentPresenter(Context context, ConsumePaymentContract.ConsumePaymentView view, ConsumePaymentContract.ConsumePaymentCallback model) {
        //注入view、Model、activity/fragment
        this.context = context;
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    @Override
    public void pay(String orderId, String payPassWord) {
        // The order id and password go to the model exactly as passed in, with no checks here.
        model.onLoad(orderId, payPassWord, new ActivityJsonCallback<ConsumePaymentEntity>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                view.showPayment((ConsumePaymentEntity) jsonObject);
            }

            // On failure the user is shown the error message.
            @Override
            public void onError(Call call, Exception e, int id) {
                // The toast is built from the stored context, so that context must still be usable
                // when the response arrives.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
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
