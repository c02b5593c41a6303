/*
 * Loads and sends search gifts for a product id through a SearchGiftModel that the presenter
 * creates itself, and reports outcomes to a CreditPrivilegeView. Both methods build their
 * callbacks with the Context given at construction.
 */
package com.ch999.product.presenter;

import android.content.Context;

import com.ch999.baseres.CreditPrivilegeView;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.product.data.GiftEntity;
import com.ch999.product.model.SearchGiftModel;
import com.scorpio.baselib.http.callback.GenericsSerializer;
import com.scorpio.mylib.Tools.LogUtil;

import okhttp3.Call;

public class GiftPresenter {

    private CreditPrivilegeView view;
    private SearchGiftModel model;
    private Context context;

    public GiftPresenter(Context context, CreditPrivilegeView view) {
        this.context = context;
        this.view = view;
        model = new SearchGiftModel();
    }

    public void loadGift(String ppid) {
        // A failed load is logged with its message, and the view gets a fixed failure text. A
        // successful load triggers no view call.
        model.loadSearchGift(context, ppid, new ActivityJsonCallback<GiftEntity>(context, new GenericsSerializer()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                LogUtil.log("loadSearchGift==" + e.getLocalizedMessage());
                view.onFail("红包已经失踪了ㄟ( ▔, ▔ )ㄏ");
            }

            @Override
            public void onSucc(Object o, String s, String s1, int i) {

            }
        });
    }

    public void sendMessage(String ppid, String phone) {
        // Sends the gift for ppid to the given phone number. Only success reaches the view, as a
        // fixed confirmation text.
        model.sendSearchGift(context, ppid, phone, new ActivityJsonCallback<String>(context, new GenericsSerializer()) {
            @Override
            public void onError(Call call, Exception e, int i) {
            }

            @Override
            public void onSucc(Object o, String s, String s1, int i) {
                view.onSucc("发送成功");
            }
        });
    }

}
