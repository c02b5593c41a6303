package com.ch999.jiujibase.view;

import android.app.AlertDialog;
import android.content.Context;

import com.ch999.jiujibase.data.LocationCity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Tells the user that the location found another city than the current one. The located city is
 * already taken; keeping the current city hands its name back to the caller.
 */
public class SwitchCityDialog {
    private final Context context;
    private AlertDialog dialog;

    public SwitchCityDialog(Context context) {
        this.context = context;
    }

    public void show(String currentCity, LocationCity location, Function1<String, Unit> onKeepCurrent) {
        dismiss();
        LocationCity.AreaBean area = location == null ? null : location.getArea();
        String located = area == null ? "" : area.getCityName();
        dialog = new AlertDialog.Builder(context)
                .setTitle("切换城市")
                .setMessage("定位到您在" + located + "，已为您切换到" + located)
                .setPositiveButton("好的", null)
                .setNegativeButton("继续浏览" + currentCity, (d, which) -> onKeepCurrent.invoke(currentCity))
                .create();
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }
}
