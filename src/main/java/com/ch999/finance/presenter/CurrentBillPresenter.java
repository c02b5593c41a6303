/*
 * Links a current-bill screen to its model through two requests. loadBill fetches the bill for a
 * selected position and shows it, or shows the view's empty state on any error. submitBills sends
 * an array of bill ids and reports the server message or the error text. The constructor registers
 * the presenter on the view, and the lifecycle hooks are empty.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.data.CurrentBillEntity;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.callback.JsonGenericsSerializator;

import finance.contract.CurrentBillContract;

import okhttp3.Call;

public class CurrentBillPresenter implements CurrentBillContract.CurrentBillPresenter {
    private Context context;
    private CurrentBillContract.CurrentBillView view;
    private CurrentBillContract.CurrentBillCallback model;

    public CurrentBillPresenter(Context context, CurrentBillContract.CurrentBillView view, CurrentBillContract.CurrentBillCallback model) {
        this.context = context;
        this.view = view;
        this.model = model;

        view.setPresenter(this);
    }

    @Override
    public void loadBill(int selectPosition) {
        model.onLoad(selectPosition, new ActivityJsonCallback<CurrentBillEntity>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object entity, String jsonString, String msg, int code) {
                view.showBill((CurrentBillEntity) entity);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // No error text is shown here. The view just switches to its empty display.
                view.showEmpty();
            }
        });
    }

    @Override
    public void submitBills(String[] billIds) {
        model.onSubmit(billIds, new ActivityJsonCallback<String>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                // The response's message field is shown, not the body.
                view.showMessage(msg);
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
