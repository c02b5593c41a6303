// Stand-in for the Alipay verify SDK's service builder (com.alipay.mobile.android.verify.sdk.ServiceFactory).
package com.alipay.mobile.android.verify.sdk;

import android.app.Activity;

import com.alipay.mobile.android.verify.sdk.interfaces.IService;

public final class ServiceFactory {
    private final Activity activity;

    private ServiceFactory(Activity activity) {
        this.activity = activity;
    }

    public static ServiceFactory create(Activity activity) {
        return new ServiceFactory(activity);
    }

    public IService build() {
        return (params, callback) -> callback.onResponse(MPVerifyService.takeAnswer(params));
    }
}
