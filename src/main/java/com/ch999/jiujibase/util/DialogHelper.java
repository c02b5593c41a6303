package com.ch999.jiujibase.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ch999.jiujibase.model.DialogBean;

/**
 * Shows the dialogs that server responses carry.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /** Shows the response's "dialog" (a {@link DialogBean} as JSON); nothing when it has no message or the screen is gone. */
    public static void showResponseDialog(Context context, String dialogJson) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing() || TextUtils.isEmpty(dialogJson)) {
            return;
        }
        DialogBean bean = JSON.parseObject(dialogJson, DialogBean.class);
        if (bean == null || TextUtils.isEmpty(bean.getMessage())) {
            return;
        }
        // replies are validated on the HTTP thread: the dialog is built on the main thread
        ((Activity) context).runOnUiThread(() -> new AlertDialog.Builder(context)
                .setTitle(bean.getTitle())
                .setMessage(bean.getMessage())
                .setPositiveButton("确定", null)
                .show());
    }

    /** Shows a pop of the pay result (a deposit note): its title and content, centred when its gravity is 2. */
    public static void showPop(Context context, com.ch999.cart.model.OrderPayStateEntity.DepositPop pop) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(pop.getTitle())
                .setMessage(pop.getContent())
                .setPositiveButton("知道了", null)
                .show();
        android.widget.TextView message = dialog.findViewById(android.R.id.message);
        if (message != null && pop.getGravity() == 2) {
            message.setGravity(android.view.Gravity.CENTER);
        }
    }
}
