// Stand-in for the mPaaS network SDK's application-context accessor (transport.utils.AppContext).
package com.alipay.mobile.common.transport.utils;

import android.content.Context;

public final class AppContext {
    public static Context getContext() {
        return ContextHolder.getContext();
    }
}
