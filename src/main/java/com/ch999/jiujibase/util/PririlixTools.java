package com.ch999.jiujibase.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ch999.jiujibase.model.DialogBean;

/** Small helpers of the home floors: the server's dialogs and the scroll distance of "back to top". */
public class PririlixTools {

    /** Shows a dialog the server sent with a floor (as the responses' dialogs are shown). */
    public static void showDialog(Context context, DialogBean dialogBean) {
        if (dialogBean != null) {
            DialogHelper.showResponseDialog(context, JSON.toJSONString(dialogBean));
        }
    }

    /** Scrolling further than one screen height turns the home tab into "back to top". */
    public static double getScrollLimit(Context context) {
        return context == null ? 0 : context.getResources().getDisplayMetrics().heightPixels;
    }
}
