// Stand-in for the Alipay verify SDK's verification service (com.alipay.mobile.android.verify.sdk.interfaces.IService).
package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

public interface IService {
    void startService(Map<String, String> params, ICallback callback);
}
