// Stand-in for the mPaaS network SDK's config-side environment (transport.config.TransportEnv).
package com.alipay.mobile.common.transport.config;

import android.content.Context;

import com.alipay.mobile.common.transport.utils.ContextHolder;

public final class TransportEnv {
    public static Context getContext() {
        return ContextHolder.getContext();
    }
}
