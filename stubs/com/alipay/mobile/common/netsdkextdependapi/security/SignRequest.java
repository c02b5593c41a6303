// Stand-in for the mPaaS network SDK's sign request (netsdkextdependapi.security.SignRequest).
package com.alipay.mobile.common.netsdkextdependapi.security;

public class SignRequest {
    public String content;
    public String utdid;
    public int signType;
    public String appSec;
}
