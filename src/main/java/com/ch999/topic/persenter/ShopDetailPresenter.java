/*
 * Loads a shop's detail and its comment block through ShopApi and passes either result to one
 * CreditPrivilegeView. Both loaders report success through the same view.onSucc, so the view tells
 * them apart by the runtime type of the object (ShopdetailData or ShopCommentBean). Failures from
 * either go to onFail with the exception message.
 */
package com.ch999.topic.persenter;

import android.content.Context;

import com.ch999.baseres.CreditPrivilegeView;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.topic.model.ShopdetailData;
import com.scorpio.baselib.http.callback.ResponseParser;

import okhttp3.Call;
import shop.api.ShopApi;

public class ShopDetailPresenter {
    CreditPrivilegeView view;
    ShopApi model;
    Context context;

    public ShopDetailPresenter(Context context, CreditPrivilegeView view) {
        this.context = context;
        this.model = new ShopApi();
        this.view = view;
    }

    public void loadShopDetail(Context context, int shopId, String storeCode, String distance) {
        // The request uses the context given as an argument, and shopId, storeCode and distance
        // are passed to getShopDetail unchanged.
        model.getShopDetail(context, shopId, storeCode, distance, new ActivityJsonCallback<ShopdetailData>(context, new ResponseParser()) {

            @Override
            public void onSucc(Object obj, String simpleMsg, String msg, int id) {
                // There is no onCache override, so only the onSucc and onError paths reach the
                // view.
                ShopdetailData shopData = (ShopdetailData) obj;
                view.onSucc(shopData);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(e.getMessage());
            }
        });
    }

    public void loadShopComment(Context context, String shopId) {
        model.getShopComment(context, shopId, new ActivityJsonCallback<ShopdetailData.ShopCommentBean>(context, new ResponseParser()) {

            @Override
            public void onSucc(Object obj, String simpleMsg, String msg, int id) {
                // The payload is cast to ShopCommentBean before it reaches the view, so a payload
                // of another type throws ClassCastException inside this callback.
                ShopdetailData.ShopCommentBean commentBean = (ShopdetailData.ShopCommentBean) obj;
                view.onSucc(commentBean);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                view.onFail(e.getMessage());
            }
        });
    }
}
