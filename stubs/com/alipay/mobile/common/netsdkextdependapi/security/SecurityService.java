// Stand-in for the mPaaS network SDK's security (signing) service
// (netsdkextdependapi.security.SecurityService). The security guard can't be had: this signs locally,
// HMAC-SHA256 over "content" (then "&utdid" when one is given), keyed by the app secret, else by the
// app's id string; the signature is lower-case hex.
package com.alipay.mobile.common.netsdkextdependapi.security;

import com.alipay.mobile.common.transport.utils.AppInfoUtil;
import com.alipay.mobile.common.transport.utils.ContextHolder;
import com.alipay.mobile.common.transport.utils.StringUtil;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class SecurityService {
    public static SignResponse signature(SignRequest request) {
        SignResponse response = new SignResponse();
        if (request == null || request.content == null) {
            response.errorMessage = "nothing to sign";
            return response;
        }
        try {
            String key = StringUtil.isEmpty(request.appSec)
                    ? AppInfoUtil.getBuzString(ContextHolder.getContext()) : request.appSec;
            String text = StringUtil.isEmpty(request.utdid) ? request.content : request.content + "&" + request.utdid;
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            response.success = true;
            response.signature = hex.toString();
            response.signType = request.signType;
        } catch (Exception e) {
            response.errorMessage = e.toString();
        }
        return response;
    }
}
