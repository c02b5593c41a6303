/*
 * Fetches credit privileges as a JSON string through a CreditPrivilegeApi it creates. It then
 * parses that string with GsonUtils into CreditPrivilegesData and passes the result to the view's
 * onSucc.
 */
package com.ch999.finance.presenter;

import android.content.Context;

import com.blankj.utilcode.util.GsonUtils;
import com.ch999.baseres.CreditPrivilegeView;
import com.ch999.finance.data.CreditPrivilegesData;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.scorpio.baselib.http.callback.JsonGenericsSerializator;

import installment.api.CreditPrivilegeApi;

import okhttp3.Call;

public class CreditPrivilegePresenter {
    private Context context;
    private CreditPrivilegeView view;
    private CreditPrivilegeApi model;

    public CreditPrivilegePresenter(Context context, CreditPrivilegeView view) {
        this.context = context;
        this.view = view;
        model = new CreditPrivilegeApi();
    }

    public void loadPrivileges() {
        // The callback is typed for String rather than the data class, which is why onSucc does
        // the parsing.
        model.getCreditPrivilege(context, new ActivityJsonCallback<String>(context, new JsonGenericsSerializator()) {
            @Override
            public void onSucc(Object jsonObject, String jsonString, String msg, int code) {
                // GsonUtils.fromJson maps the JSON fields onto CreditPrivilegesData by name.
                CreditPrivilegesData data = GsonUtils.fromJson((String) jsonObject, CreditPrivilegesData.class);
                view.onSucc(data);
            }

            // A failure makes no call on the view.
            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }
}
