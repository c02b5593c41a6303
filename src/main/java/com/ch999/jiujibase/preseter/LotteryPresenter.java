/*
 * Wraps captcha and lottery-share requests made through CaptchaRequests. The captcha check and the
 * captcha fetch both report to the one RequestCallback given to the constructor, passing the
 * parsed payload to onSuccess and the exception message to onFailure, so nothing in those
 * callbacks says which request finished. Lottery info goes instead to a function supplied with
 * each call.
 */
package com.ch999.jiujibase.preseter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ch999.commonModel.CaptchaImgData;
import com.ch999.jiujibase.data.LotteryInfoEntity;
import com.ch999.jiujibase.request.CaptchaRequests;
import com.ch999.jiujibase.request.RequestCallbacks;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.ObjectCallback;
import com.scorpio.baselib.http.callback.ResponseParser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;

public class LotteryPresenter {
    CaptchaRequests request;
    RequestCallbacks.RequestCallback view;

    public LotteryPresenter(RequestCallbacks.RequestCallback requestCallback) {
        this.view = requestCallback;
        request = new CaptchaRequests();
    }

    /**
     * Forwards rotateTime, resStayTime and token unchanged to checkCaptcha; the view receives the
     * parsed result as an untyped Object.
     */
    public void submitPointEvent(Context context, int rotateTime, long resStayTime, String token) {
        request.checkCaptcha(context, rotateTime, resStayTime, token, new ActivityJsonCallback<String>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onSucc(Object o, String result, String message, int code) {
                view.onSuccess(o);
            }
        });
    }

    public void loadCaptcha(Context context) {
        request.getCaptcha(context, new ActivityJsonCallback<CaptchaImgData>(context, new ResponseParser()) {
            @Override
            public void onError(Call call, Exception e, int i) {
                view.onFailure(e.getMessage());
            }

            @Override
            public void onSucc(Object o, String result, String message, int code) {
                view.onSuccess(o);
            }
        });
    }

    /**
     * Fetches lottery share info for code, binding the callback to the current top activity; f is
     * the only way the result reaches the caller.
     */
    public void loadLotteryInfo(String code, Function1<LotteryInfoEntity, Unit> f){
        request.getLotteryShare(code, new ObjectCallback<LotteryInfoEntity>(com.blankj.utilcode.util.ActivityUtils.getTopActivity()) {
            @Override
            public void onSucc(LotteryInfoEntity data, @Nullable String message, @Nullable String result, int code) {
                // TextUtils.isEmpty treats null and "" alike, so a missing prompt also skips f.
                if(!TextUtils.isEmpty(data.getPrompt())){
                    f.invoke(data);
                }
            }

            @Override
            public void onError(@NonNull Call call, @NonNull Exception e, int i) {
                // Errors stop here: f is not called and nothing reaches any view.
                e.printStackTrace();
            }
        });
    }
}
