/*
 * Builds each VIP club GET request from ApiUrls.getApiUrl() plus a fixed path and executes it with
 * the caller's callback. Methods taking a Context tag the request with it; the rest go through
 * get, which tags with ActivityUtils.getTopActivity() at the moment of the call. No method returns
 * a value; results arrive only through the callbacks.
 */
package com.ch999.user.request;

import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.ch999.user.model.ExchangeGoodsListEntity;
import com.ch999.user.model.IphoneVipStatusBean;
import com.ch999.user.model.MemberShipClassEntity;
import com.ch999.user.model.MemberShipProductListEntity;
import com.ch999.user.model.UserGlorySystemBean;
import com.ch999.user.model.VipAdInfoEntity;
import com.ch999.user.model.VipClubBean;
import com.scorpio.baselib.http.HttpClient;

import config.ApiUrls;

/**
 * The VIP club's requests; those without a Context are tagged with the top activity.
 */
public class VipControl {

    public void getUserGlorySystem(ObjectCallback<UserGlorySystemBean> callback) {
        get("member/glorySystem/v1", callback);
    }

    public void getVipClubInfo(Context context, ActivityJsonCallback<VipClubBean> callback) {
        // Tagged with the passed context instead of the top activity, unlike the helper-based
        // methods.
        new HttpClient().get().url(ApiUrls.getApiUrl() + "member/vipClub/v1").tag(context).build().execute(callback);
    }

    public void getIphoneVipStatus(Context context, ActivityJsonCallback<IphoneVipStatusBean> callback) {
        new HttpClient().get().url(ApiUrls.getApiUrl() + "member/iphoneVipStatus/v1").tag(context).build().execute(callback);
    }

    public void getVipAdInfo(ObjectCallback<VipAdInfoEntity> callback) {
        get("member/vipAdInfo/v1", callback);
    }

    public void getExchangeGoods(ObjectCallback<ExchangeGoodsListEntity> callback) {
        get("pointsMall/exchangeGoods/v1", callback);
    }

    public void getMemberShipClass(ObjectCallback<MemberShipClassEntity> callback) {
        get("member/memberShipClass/v1", callback);
    }

    public void getMemberShipProducts(Context context, String id, int type, int page,
                                      ObjectCallback<MemberShipProductListEntity> callback) {
        // id, type and page are added as request parameters; type and page go through addIntParam
        // as ints.
        new HttpClient().get().url(ApiUrls.getApiUrl() + "member/memberShipProducts/v1")
                .addParam("id", id).addIntParam("type", type).addIntParam("page", page)
                .tag(context).build().execute(callback);
    }

    private void get(String path, ObjectCallback<?> callback) {
        // The tag is whichever activity is on top when this runs, which may differ from the one
        // that asked.
        new HttpClient().get().url(ApiUrls.getApiUrl() + path).tag(ActivityUtils.getTopActivity()).build().execute(callback);
    }
}
