package com.ch999.jiujibase.helper;

import android.app.AlertDialog;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.scorpio.mylib.Routers.Router.RouterBuilder;

/**
 * The promotion a deep link may bring on the first start after install: a dialog with its title
 * and text whose button opens the link.
 */
public class AppInstallPromotionHelper {
    private final AppCompatActivity activity;

    public AppInstallPromotionHelper(AppCompatActivity activity) {
        this.activity = activity;
    }

    /** Shows the popup when it says something; false when there is none (the caller then opens the link). */
    public boolean showPromotionDialog(JSONObject popupInfo, String link) {
        if (popupInfo == null || activity == null || activity.isFinishing()) {
            return false;
        }
        String title = popupInfo.getString("title");
        String content = popupInfo.getString("content");
        if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
            return false;
        }
        String button = popupInfo.getString("buttonText");
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(TextUtils.isEmpty(button) ? "去看看" : button,
                        (dialog, which) -> new RouterBuilder().build(link).create(activity).go())
                .setNegativeButton("取消", null)
                .show();
        return true;
    }
}
