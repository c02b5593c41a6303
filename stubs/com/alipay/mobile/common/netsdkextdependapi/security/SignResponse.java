// Stand-in for the mPaaS network SDK's sign response (netsdkextdependapi.security.SignResponse).
package com.alipay.mobile.common.netsdkextdependapi.security;

public class SignResponse {
    public boolean success;
    public String signature;
    public int signType;
    public String errorMessage;

    public boolean isSuccess() { return success; }
    public String getErrorMessage() { return errorMessage; }
}
