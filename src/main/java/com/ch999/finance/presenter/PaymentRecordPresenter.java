/*
 * Fills a record screen with two separate lists. loadConsumeRecords and loadPaymentRecords each
 * ask the model for their entries and pass the resulting ArrayList to the matching view method.
 * Both use showError for failures, so the view cannot tell from that call which list failed. The
 * constructor registers the presenter on the view, and the lifecycle hooks do nothing.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.data.ConsumeRecordEntity;
import com.ch999.finance.data.PaymentRecordEntity;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.callback.JsonGenericsSerializator;

import finance.contract.RecordContract;

import java.util.ArrayList;

import okhttp3.Call;

public class PaymentRecordPresenter implements RecordContract.RecordPresenter {
    private Context context;
    private final RecordContract.RecordView view;
    private final RecordContract.RecordCallback model;

    public PaymentRecordPresenter(Context context, RecordContract.RecordView view, RecordContract.RecordCallback model) {
        //注入view、Model、activity/fragment
        this.view = view;
        this.context = context;
        this.model = model;
        view.setPresenter(this);
    }

    @Override
    public void loadConsumeRecords() {
        // Nothing here orders the two loads. If both are started, their results can reach the view
        // in either order, and neither shows a loading indicator.
        model.onConsumeRecords(new ActivityJsonCallback<ArrayList<ConsumeRecordEntity>>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                // The cast matches the callback's type parameter, ArrayList of
                // ConsumeRecordEntity.
                view.showConsumeRecords((ArrayList<ConsumeRecordEntity>) jsonObject);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.showError(e.getLocalizedMessage());
            }
        });
    }

    @Override
    public void loadPaymentRecords() {
        model.onPaymentRecords(new ActivityJsonCallback<ArrayList<PaymentRecordEntity>>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                view.showPaymentRecords((ArrayList<PaymentRecordEntity>) jsonObject);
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
