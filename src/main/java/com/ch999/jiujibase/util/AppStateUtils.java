package com.ch999.jiujibase.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ch999.commonUI.ToastUtil;
import com.ch999.jiujibase.PririlixBaseApplication;

/**
 * Network state: whether a network is connected; checkNetwork also tells the user when none is.
 */
public class AppStateUtils {

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isNetworkAvailable(PririlixBaseApplication.appContext);
    }

    public static boolean checkNetwork(Context context) {
        boolean available = isNetworkAvailable(context);
        if (!available) {
            ToastUtil.show(context, "网络连接失败，请检查网络设置");
        }
        return available;
    }
}
