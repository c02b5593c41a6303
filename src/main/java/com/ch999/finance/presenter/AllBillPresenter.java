/*
 * Gets the bill list from a model callback and shows it in a bill-list view. The constructor calls
 * setPresenter, which links the view to this presenter before any refresh. refresh sends each
 * successful result to showBills. The lifecycle hooks do nothing.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.data.AllBillEntity;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.callback.JsonGenericsSerializator;

import finance.contract.BillListContract;

import java.util.ArrayList;

import okhttp3.Call;

public class AllBillPresenter implements BillListContract.BillListPresenter {
    private Context context;
    private BillListContract.BillListView view;
    private BillListContract.BillListCallback model;

    public AllBillPresenter(Context context, BillListContract.BillListView view, BillListContract.BillListCallback model) {
        this.context = context;
        this.view = view;
        this.model = model;

        view.setPresenter(this);
    }

    @Override
    public void refresh() {
        // The callback is typed for a list of AllBillEntity, and the success result is cast to
        // ArrayList before it reaches the view. A failure leaves the view as it is.
        model.onLoaded(new ActivityJsonCallback<ArrayList<AllBillEntity>>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                view.showBills((ArrayList<AllBillEntity>) jsonObject);
            }

            @Override
            public void onError(Call call, Exception e, int id) {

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
