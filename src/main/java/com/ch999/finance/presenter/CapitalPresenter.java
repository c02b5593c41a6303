/*
 * Loads capital data through a CapitalApi it creates itself and pushes it to one of two views,
 * chosen by which constructor built the instance. The list constructor sets listView, which
 * loadCapitalList uses. The detail constructor sets detailView, which loadCapitalDetail uses. Each
 * method touches only its own view, so an instance must be used only through the method that
 * matches its constructor.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.data.CapitalData;
import com.ch999.finance.data.CapitalDetailData;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.callback.JsonGenericsSerializator;

import installment.api.CapitalApi;
import finance.contract.CapitalDetailView;
import finance.contract.CapitalListView;

import java.util.List;

import okhttp3.Call;

public class CapitalPresenter {
    private Context context;
    private CapitalDetailView detailView;
    private CapitalApi model;
    private CapitalListView listView;

    public CapitalPresenter(Context context, CapitalListView listView) {
        this.context = context;
        this.listView = listView;
        model = new CapitalApi();
    }

    public void loadCapitalList() {
        model.getCapitalList(context, new ActivityJsonCallback<List<CapitalData>>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                // The cast matches the callback's type parameter, List of CapitalData.
                listView.showCapitals((List<CapitalData>) jsonObject);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                listView.showError(e.getLocalizedMessage());
            }
        });
    }

    public void loadCapitalDetail(String capitalId) {
        model.getCapitalDetail(context, capitalId, new ActivityJsonCallback<CapitalDetailData>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object entity, String jsonString, String msg, int code) {
                detailView.showCapitalDetail((CapitalDetailData) entity);
            }

            // A failed detail load makes no call on the detail view.
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    public CapitalPresenter(Context context, CapitalDetailView detailView) {
        this.context = context;
        this.detailView = detailView;
        model = new CapitalApi();
    }
}
