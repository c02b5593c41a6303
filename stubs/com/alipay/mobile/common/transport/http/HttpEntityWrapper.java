// Stand-in for the mPaaS network SDK's entity wrapper (transport.http.HttpEntityWrapper): passes
// everything to the wrapped entity.
package com.alipay.mobile.common.transport.http;

import org.apache.http.HttpEntity;

public class HttpEntityWrapper extends org.apache.http.entity.HttpEntityWrapper {
    public HttpEntityWrapper(HttpEntity wrapped) {
        super(wrapped);
    }
}
