package com.ch999.cart.view.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.ch999.cart.model.LotteryResultBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Tells the prize of a lottery draw; its button hands the prize name to the action.
 */
public class LotteryResultDialog {
    private final Context context;
    private final Function1<String, Unit> action;

    public LotteryResultDialog(Context context, Function1<String, Unit> action) {
        this.context = context;
        this.action = action;
    }

    public void showResult(LotteryResultBean result) {
        new AlertDialog.Builder(context)
                .setTitle("抽奖结果")
                .setMessage("恭喜您抽中：" + result.getName())
                .setPositiveButton("好的", (d, w) -> action.invoke(result.getName()))
                .show();
    }
}
