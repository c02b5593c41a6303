/*
 * Sends and checks codes through an AllinCodeApi supplied by the caller. queryReceipt passes a
 * code to checkAllinCode and shows the message as a notice. loadReceipts calls sendAllinCode and
 * shows the message as a tip. Both report failures through showWarning. The constructor registers
 * the presenter on the PaymentView.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.callback.JsonGenericsSerializator;

import installment.api.AllinCodeApi;
import finance.contract.PaymentView;

import okhttp3.Call;

public class ReceiptPresenter {
    private Context context;
    private PaymentView view;
    private AllinCodeApi model;

    public ReceiptPresenter(Context context, PaymentView view, AllinCodeApi model) {
        this.context = context;
        this.view = view;
        this.model = model;

        view.setPresenter(this);
    }

    public void queryReceipt(String allinCode) {
        // The context is used only to build the callback, and the API call itself takes just the
        // code.
        model.checkAllinCode(allinCode, new ActivityJsonCallback<String>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                view.showNotice(msg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showWarning(e.getLocalizedMessage());
            }
        });
    }

    public void loadReceipts() {
        model.sendAllinCode(new ActivityJsonCallback<String>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                // The success message is shown through showTip rather than showNotice, so the view
                // can present the two results differently.
                view.showTip(msg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showWarning(e.getLocalizedMessage());
            }
        });
    }
}
