/*
 * Sends the slider-captcha requests and a lottery share query through HttpClient, handing each
 * response straight to the caller's callback. getCaptcha asks for a 300*200 image keyed by the
 * device UUID, saving a new UUID first when none is stored. checkCaptcha then posts the slider
 * offset, the drag duration and the drag type with the same lower-cased UUID as token, so it
 * relies on getCaptcha having run first.
 */
package com.ch999.jiujibase.request;

import android.content.Context;
import android.text.TextUtils;

import com.ch999.commonModel.CaptchaImgData;
import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.data.LotteryInfoEntity;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.scorpio.baselib.http.HttpClient;
import appconfig.ApiUrls;

public class CaptchaRequests {
    public void checkCaptcha(Context context, int left, long moveTime, String moveFlexiType, ActivityJsonCallback<String> callback) {
        // Calls toLowerCase on the stored UUID directly, so a UUID must already exist; getCaptcha
        // makes sure of that.
        new HttpClient().post()
                .url(ApiUrls.getGatewayUrl() + "/validation/api/image/check")
                .addIntParam("point", left)
                .addParam("timeDiff", moveTime + "")
                .addParam("timeEvent", moveFlexiType)
                .addParam("token", BaseInfo.getInstance(context).getInfo().getUUID().toLowerCase())
                .tag(context)
                .build()
                .execute(callback);
    }

    public void getCaptcha(Context context, ActivityJsonCallback<CaptchaImgData> callback) {
        // If saving a UUID still leaves none, an empty token is sent instead of calling
        // toLowerCase on null.
        String token = "";
        if (TextUtils.isEmpty(BaseInfo.getInstance(context).getInfo().getUUID()))
            BaseInfo.getInstance(context).saveUUID();
        token = BaseInfo.getInstance(context).getInfo().getUUID();
        new HttpClient().post()
                .url(ApiUrls.getGatewayUrl() + "/validation/api/image/getCode")
                .addParam("spec", "300*200")
                .addParam("token", TextUtils.isEmpty(token) ? "" : token.toLowerCase())
                .tag(context)
                .build()
                .execute(callback);
    }

    public void getLotteryShare(String actCode, ObjectCallback<LotteryInfoEntity> callback) {
        new HttpClient().get()
                .url(ApiUrls.getWebApiUrl() + "lottery/share/v3")
                .addParam("actCode", actCode)
                .addIntParam("shareType", 2)
                .tag(com.blankj.utilcode.util.ActivityUtils.getTopActivity())
                .build()
                .execute(callback);
    }
}
