// Stand-in for the mPaaS network SDK's cookie spec (transport.http.TransportCookieSpec): httpclient's
// lenient RFC 6265 spec.
package com.alipay.mobile.common.transport.http;

import org.apache.http.impl.cookie.RFC6265LaxSpec;

public class TransportCookieSpec extends RFC6265LaxSpec {
}
