/*
 * Links a bank-card screen to its model through three requests. loadCards fetches the user's card
 * data, verifyCard sends card details to onVerify, and bindCard sends the same details plus a code
 * to onBind. Each request shows the loading indicator, hides it in both callbacks, then passes the
 * result on: UserBankData to showBankData, raw response text to showResult, or the error's
 * localized message to showToast. The constructor registers the presenter on the view, and the
 * lifecycle hooks are empty.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.data.UserBankData;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.callback.JsonGenericsSerializator;

import finance.contract.BankCardContract;

import okhttp3.Call;

public class BankCardPresenter implements BankCardContract.BankCardPresenter {
    private BankCardContract.BankCardView view;
    private BankCardContract.BankCardCallback model;

    public BankCardPresenter(BankCardContract.BankCardView view, BankCardContract.BankCardCallback model) {
        this.view = view;
        this.model = model;

        view.setPresenter(this);
    }

    @Override
    public void loadCards(Context context) {
        // Every callback below calls hideLoading before its result, so this call is matched on
        // both success and failure.
        view.showLoading();
        // onCardData takes only the callback, so the context passed in is used just to build that
        // callback.
        model.onCardData(new ActivityJsonCallback<UserBankData>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                view.hideLoading();
                view.showBankData((UserBankData) jsonObject);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.hideLoading();
                view.showToast(e.getLocalizedMessage());
            }
        });
    }

    @Override
    public void bindCard(Context context, String userName, String bankCardNo, String creditID, String reservePhone, String code) {
        view.showLoading();
        // The model gets the user details in the same order as the parameters, with the code last.
        model.onBind(userName, bankCardNo, creditID, reservePhone, code, new ActivityJsonCallback<String>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                view.hideLoading();
                view.showResult(jsonString);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.hideLoading();
                view.showToast(e.getLocalizedMessage());
            }
        });
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void verifyCard(Context context, String userName, String bankCardNo, String creditID, String reservePhone) {
        view.showLoading();
        // verifyCard and bindCard both report success through showResult. A view that starts both
        // cannot tell from that call which one finished.
        model.onVerify(userName, bankCardNo, creditID, reservePhone, new ActivityJsonCallback<String>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                view.hideLoading();
                view.showResult(jsonString);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.hideLoading();
                view.showToast(e.getLocalizedMessage());
            }
        });
    }
}
