/*
 * Requests credit certification through a CertificationApi it owns. It sends the stored creditNo
 * and passes the CreditData result to showCredit or the error text to onFail. setCreditNo has to
 * be called before loadCredit for the request to carry a number.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.ch999.finance.data.CreditData;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.callback.JsonGenericsSerializator;

import installment.api.CertificationApi;
import finance.contract.CreditView;

import okhttp3.Call;

public class CreditPresenter {
    private Context context;
    private CreditView view;
    private CertificationApi model;
    /**
     * Starts as an empty string rather than null, so loadCredit sends an empty value if
     * setCreditNo was never called.
     */
    private String creditNo = "";

    public CreditPresenter(Context context, CreditView view) {
        this.context = context;
        this.view = view;
        model = new CertificationApi();
    }

    public void loadCredit() {
        model.certify(context, creditNo, new ActivityJsonCallback<CreditData>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                view.showCredit((CreditData) jsonObject);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(e.getLocalizedMessage());
            }
        });
    }

    public void setCreditNo(String creditNo) {
        this.creditNo = creditNo;
    }
}
