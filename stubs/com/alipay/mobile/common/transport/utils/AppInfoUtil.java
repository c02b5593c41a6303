// Stand-in for the mPaaS network SDK's app info (transport.utils.AppInfoUtil): app id, workspace and
// sign key come from the manifest's <meta-data> "mpaas.appId", "mpaas.workspaceId", "mpaas.appKey",
// falling back to the package name, "default" and the package name.
package com.alipay.mobile.common.transport.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class AppInfoUtil {
    private static String meta(Context ctx, String name, String fallback) {
        try {
            ApplicationInfo info = ctx.getPackageManager()
                    .getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            String value = data == null ? null : data.getString(name);
            return StringUtil.isEmpty(value) ? fallback : value;
        } catch (Throwable e) {
            return fallback;
        }
    }

    public static String getProcessName(Context ctx) {
        String name = Application.getProcessName();
        return StringUtil.isEmpty(name) && ctx != null ? ctx.getPackageName() : name;
    }

    public static String getSignatureKey(String processName, boolean isRpc, Context ctx) {
        return meta(ctx, "mpaas.appKey", ctx.getPackageName());
    }

    public static String getAppId(Context ctx, String processName) {
        return meta(ctx, "mpaas.appId", ctx.getPackageName());
    }

    public static String getWorkspaceId(Context ctx) {
        return meta(ctx, "mpaas.workspaceId", "default");
    }

    /** The text that is signed: the content itself. */
    public static String getSignContent(String content, boolean isRpc, Context ctx) {
        return StringUtil.normalize(content);
    }

    /** Signed in place of the content when no app secret is configured: the app's identity. */
    public static String getBuzString(Context ctx) {
        return getAppId(ctx, getProcessName(ctx)) + "&" + getWorkspaceId(ctx);
    }
}
