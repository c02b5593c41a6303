/*
 * Uses the shop contract with two requests. loadShop sends a shop id, and saveShop sends an id and
 * a bank code, both through a VerificationCodeApi stored as the contract's callback type. Each
 * request is wrapped in the view's loading indicator and ends in showName with the message,
 * showAddress with the raw response, or showError. The constructor takes the concrete fragment and
 * API and registers itself on the view.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.view.PhoneVerfiyFragment;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.callback.JsonGenericsSerializator;

import installment.api.VerificationCodeApi;
import finance.contract.ShopContract;

import okhttp3.Call;

public class PhoneVerifyPresenter implements ShopContract.ShopPresenter {
    private final ShopContract.ShopView view;
    private final ShopContract.ShopCallback model;

    public PhoneVerifyPresenter(PhoneVerfiyFragment view, VerificationCodeApi model) {
        this.model = model;
        this.view = view;

        view.setPresenter(this);
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void loadShop(Context context, String shopId) {
        // Both callbacks call hideLoading first, so this is matched on success and failure.
        view.showLoading();
        model.onLoad(context, shopId, new ActivityJsonCallback<String>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                view.hideLoading();
                // The name comes from the response's message field, not its body.
                view.showName(msg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.hideLoading();
                view.showError(e.getLocalizedMessage());
            }
        });
    }

    @Override
    public void saveShop(Context context, String id, String bankCode) {
        // Unlike loadShop, the success path here shows the unparsed response body.
        view.showLoading();
        model.onSave(context, id, bankCode, new ActivityJsonCallback<String>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                view.hideLoading();
                view.showAddress(jsonString);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.hideLoading();
                view.showError(e.getLocalizedMessage());
            }
        });
    }
}
