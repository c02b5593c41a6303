/*
 * Builds a SignRequest for a request body and has SecurityService sign it, choosing the sign type
 * and inputs by which security library can be found on the classpath. signWithType resolves the
 * requested type, falling back to the configured one. It then prefers the security guard path,
 * then the ant guard path, and otherwise signs with the configured app secret. The response is
 * converted to a SignResult, and any failure yields the shared empty result.
 */
package com.alipay.mobile.common.transport.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alipay.mobile.common.netsdkextdependapi.security.SecurityService;
import com.alipay.mobile.common.netsdkextdependapi.security.SignRequest;
import com.alipay.mobile.common.netsdkextdependapi.security.SignResponse;
import com.alipay.mobile.common.transport.TransportStrategy;
import com.alipay.mobile.common.transport.config.TransportConfigItem;
import com.alipay.mobile.common.transport.config.TransportConfigManager;

public class RpcSignUtil {

    public static class SignResult {
        public String signature = "";
        public int signType = 0;
        public int status = 0;
        public String errorMessage ="";
        @Deprecated
        public static int LEGACY_SIGN_TYPE = 2;

        public static final SignResult fromSecurityResult(SignResponse signResult)
        {
            SignResult result = null;
            // On success only signature and signType are copied, and on failure only errorMessage,
            // so status stays 0 either way and a failed result has an empty signature.
            if (signResult.isSuccess()) {
                result = new SignResult();
                result.signature = signResult.signature;
                result.signType = signResult.signType;
            }
            else {
                result = new SignResult();
                result.errorMessage =signResult.getErrorMessage();
            }

            return result;
        }

        private static SignResult cachedEmpty = null;
        /**
         * Created lazily and returned as the same instance on every later call, so its fields are
         * shared by every caller that receives it.
         */
        public static final SignResult empty() {
            if (cachedEmpty == null)
                cachedEmpty = new SignResult();
            return cachedEmpty;
        }
    }



    /**
     * Translates a configured sign type into the value SignRequest expects: 2 becomes 1, 3 to 5
     * pass through unchanged, and anything else, including 0, becomes 0.
     */
    private static int mapSignType(int configSignType) {
        switch (configSignType) {
            case 2:
                return 1;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
            default:
                return 0;
        }
    }

    private static boolean isSecurityGuardPresent() {
        try {
            Class.forName("com.alibaba.wireless.security.open.SecurityGuardManager");
            return true;
        } catch (Throwable e) {
            LogUtil.debug("RpcSignUtil", "security guard reflect failed");
            return false;
        }
    }

    private static boolean shouldUseAtlasSign(Context context, boolean isOfflineH5) {
        // 仅在atlas签名开关为T时使用
        if (DeviceUtils.isAtlasSignSupported(context) && !DeviceUtils.isAtlasSignRestricted(context) && isOfflineH5) {
            String usedAtlas = TransportConfigManager.getInstance().getStringValue(TransportConfigItem.SIGN_ATLAS_OPEN);
            if (TextUtils.equals(usedAtlas, "T")) {
                return true;
            }
        }
        return false;
    }

    private static boolean isAntGuardPresent() {
        try {
            Class.forName("com.alipay.blueshield.TrustedTerminalManager");
            return true;
        } catch (Throwable e) {
            LogUtil.debug("RpcSignUtil", "ant guard reflect failed");
            return false;
        }
    }

    public static SignResult sign(Context context, String content, boolean isRpc, String utdid, boolean isOfflineH5) {
        return signWithType(context, content, isRpc, utdid, isOfflineH5, 0);
    }

    public static SignResult signWithType(Context context, String content, boolean isRpc, String utdid, boolean isOfflineH5, int configSignType) {
        try {
            SignRequest signData = new SignRequest();
            signData.content = AppInfoUtil.getSignContent(content, isRpc, context);
            signData.utdid = utdid;
            // A caller type of 0 means unspecified: if TransportStrategy.getSignType() returns 3
            // the request is signed as type 3, and if it returns 0 the type stays 0.
            if (configSignType == 0) {
            	//未指定签名类型时使用配置的签名类型
            	int tmpSt = TransportStrategy.getSignType();
            	if(tmpSt != 0){
            		configSignType = tmpSt;
            	}
            }

            boolean securityGuardPresent = isSecurityGuardPresent();

            if (securityGuardPresent) {
                    // An explicit type wins over atlas, and atlas signing sets type 2 only when no
                    // type was resolved; otherwise the request keeps its default sign type.
                    if (configSignType != 0) {
                        signData.signType = mapSignType(configSignType);
                    } else if (shouldUseAtlasSign(context, isOfflineH5)) {
                        signData.signType = 2;
                    }
                // Logs the resolved config type, not the mapped value sent in the request.
                LogUtil.info("RpcSignUtil", "[signature] signType " + configSignType);
                return SignResult.fromSecurityResult(SecurityService.signature(signData));
            } else {
                boolean antGuardPresent = isAntGuardPresent();
                if (antGuardPresent) {
                    signData.signType = mapSignType(configSignType);
                    LogUtil.info("RpcSignUtil", "[signature] signType " + configSignType);
                    return SignResult.fromSecurityResult(SecurityService.signature(signData));
                }
            }

            // Reached only when neither guard class loads.
            signData.signType = mapSignType(configSignType);

            signData.appSec = TransportConfigManager.getInstance().getStringValue(TransportConfigItem.APP_SEC);

            // app secret为空时，计算buzstring
            if (TextUtils.isEmpty(signData.appSec)) {
                signData.content = AppInfoUtil.getBuzString(context);
            }
            return SignResult.fromSecurityResult(SecurityService.signature(signData));

        } catch (Throwable e) {
            LogUtil.warn("RpcSignUtil", e);
            return SignResult.empty();
        }
    }
}
