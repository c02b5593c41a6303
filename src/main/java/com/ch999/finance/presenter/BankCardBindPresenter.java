/*
 * Runs a transfer screen with two requests. transfer passes name, bank, ID number, bank code, card
 * number and code to the model's onTransfer. It shows the view's loading indicator around the
 * request, then sends the raw response to showAccount or the error text to showError. loadCode
 * passes a phone number to the model's onCode and only logs the outcome, so the view is never
 * touched. The constructor registers this presenter on the view.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.callback.JsonGenericsSerializator;
import com.scorpio.mylib.Tools.LogUtil;

import finance.contract.TransferContract;

import okhttp3.Call;

public class BankCardBindPresenter implements TransferContract.TransferPresenter {
    private TransferContract.TransferView view;
    private TransferContract.TransferCallback model;

    public BankCardBindPresenter(TransferContract.TransferView view, TransferContract.TransferCallback model) {
        this.view = view;
        this.model = model;

        view.setPresenter(this);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void transfer(Context context, String name, String bankName, String idNum, String bankCode, String bankNum, String code) {
        view.showLoading();
        model.onTransfer(context, name, bankName, idNum, bankCode, bankNum, code, new ActivityJsonCallback<String>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                // Both outcomes call hideLoading first, matching the showLoading before the
                // request.
                view.hideLoading();
                // The view gets the unparsed response body, not the message field.
                view.showAccount(jsonString);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.hideLoading();
                view.showError(e.getLocalizedMessage());
            }
        });
    }

    @Override
    public void loadCode(Context context, String tel) {
        model.onCode(context, tel, new ActivityJsonCallback<String>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                // Both outcomes of this request are only written to the log. No loading indicator
                // was shown, so none is hidden.
                LogUtil.log("===="+"onSuccess=====" + jsonString);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                LogUtil.log("======onFailure===" + e.getLocalizedMessage());
            }
        });
    }
}
