/*
 * Manages a user's bank card list. loadCards fetches the list, and unbindCard and bindCard send a
 * bind id to the model. The bind and unbind requests show the loading indicator and hide it in
 * both outcomes, then show the response message or toast the error. loadCards shows no loading
 * state. The constructor takes the concrete MyBankCardFragment and BankCardManageApi, stores them
 * as contract interfaces and registers itself on the view.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.data.BankCardEntity;
import com.ch999.finance.view.MyBankCardFragment;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.callback.JsonGenericsSerializator;

import installment.api.BankCardManageApi;
import finance.contract.BankCardListContract;

import java.util.List;

import okhttp3.Call;

public class MyBankCardPresenter implements BankCardListContract.BankCardListPresenter {
    private final BankCardListContract.BankCardListView view;
    private final BankCardListContract.BankCardListCallback model;

    /**
     * The parameters are the concrete classes, but the fields, and every later call, use only the
     * contract interfaces.
     */
    public MyBankCardPresenter(MyBankCardFragment view, BankCardManageApi model) {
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
    public void loadCards(Context context) {
        model.onLoad(context, new ActivityJsonCallback<List<BankCardEntity>>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                // The cast matches the callback's type parameter. A failed load is reported only
                // as a toast, and there is no loading state to clear.
                view.showCards((List<BankCardEntity>) jsonObject);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showToast(e.getLocalizedMessage());
            }
        });
    }

    @Override
    public void unbindCard(Context context, String bindId) {
        view.showLoading();
        model.onUnbind(context, bindId, new ActivityJsonCallback<String>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                // Both outcomes call hideLoading first, matching the showLoading before the
                // request.
                view.hideLoading();
                view.showResult(msg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.hideLoading();
                view.showToast(e.getLocalizedMessage());
            }
        });
    }

    @Override
    public void bindCard(Context context, String bindId) {
        view.showLoading();
        // Works like unbindCard except that it calls onBind. Both report success through
        // showResult with the message field.
        model.onBind(context, bindId, new ActivityJsonCallback<String>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                view.hideLoading();
                view.showResult(msg);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.hideLoading();
                view.showToast(e.getLocalizedMessage());
            }
        });
    }
}
