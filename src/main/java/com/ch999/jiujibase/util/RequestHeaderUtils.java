/*
 * Builds the common HTTP request headers from stored preferences and device information.
 */
package com.ch999.jiujibase.util;

import android.content.Context;
import android.os.Build;

import com.scorpio.mylib.http.RequestParams;

import config.AgreementPreferences;

public class RequestHeaderUtils {

    public static String getDeviceModel() {
        String str = Build.MODEL;
        if (str != null) {
            // The \\s* pattern removes every whitespace character, so "AB 12 C" becomes "AB12C"; a
            // null model yields an empty string.
            return str.trim().replaceAll("\\s*", "");
        } else {
            return "";
        }
    }

    public static RequestParams buildHeaders(Context context) {
        RequestParams params = new RequestParams();
        params.addHeader("City", AgreementPreferences.getString("City", ""));
        params.addHeader("Platform", "Android/" + AppConfigUtils.getVersionName(context));
        params.addHeader("Authorization", AgreementPreferences.getString("Authorization", ""));
        // Missing preferences fall back to empty strings, and the UUID is lowercased before it is
        // sent.
        params.addHeader("UUID", AgreementPreferences.getString("UUID", "").toLowerCase());
        params.addHeader("Device", Build.MANUFACTURER + " " + getDeviceModel());
        return params;
    }
}
