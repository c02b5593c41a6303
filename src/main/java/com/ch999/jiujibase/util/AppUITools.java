package com.ch999.jiujibase.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import java.lang.reflect.Field;

/**
 * The home tab's location dialogs (button 0 agrees, 1 refuses) with the flag that keeps one
 * permission explanation open at a time, and the tab pager's swipe sensitivity.
 */
public class AppUITools {
    private static Boolean locationDialogShowing = Boolean.FALSE;

    public static void setLocationDialogShowing(Boolean showing) {
        locationDialogShowing = showing;
    }

    public static boolean isLocationDialogShowing() {
        return Boolean.TRUE.equals(locationDialogShowing);
    }

    /** Asks to turn the system location service on. */
    public static Dialog showLocationServiceDialog(Context context, boolean cancelable,
                                                   DialogInterface.OnClickListener listener) {
        return show(context, "开启定位服务", "定位服务未开启，开启后可为您推荐附近门店和配送时效",
                "去开启", cancelable, listener);
    }

    /** Explains why the app asks for the location permission before it asks. */
    public static Dialog showLocationPermissionDialog(Context context, DialogInterface.OnClickListener listener) {
        return show(context, "位置权限申请", "需要获取您的位置，用于为您推荐附近门店和当地商品",
                "允许", false, listener);
    }

    private static Dialog show(Context context, String title, String message, String positive,
                               boolean cancelable, DialogInterface.OnClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(positive, (d, w) -> listener.onClick(d, 0))
                .setNegativeButton("暂不", (d, w) -> listener.onClick(d, 1))
                .create();
        dialog.show();
        return dialog;
    }

    /** Makes a horizontal swipe start later (triple touch slop), so vertical list scrolls don't turn tabs. */
    public static void reduceViewPagerSensitivity(ViewPager2 viewPager) {
        View child = viewPager.getChildAt(0);
        if (!(child instanceof RecyclerView)) return;
        try {
            Field slop = RecyclerView.class.getDeclaredField("mTouchSlop");
            slop.setAccessible(true);
            slop.setInt(child, slop.getInt(child) * 3);
        } catch (ReflectiveOperationException ignored) {
            // another RecyclerView build: the default sensitivity stays
        }
    }
}
