package com.ch999.jiujibase.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import af.f_2;

/**
 * The footer of a horizontal list that opens more when slid past its end: a narrow vertical
 * "滑动查看更多" label.
 */
public class ScSlideToLoadMoreFooter extends TextView implements f_2 {

    public ScSlideToLoadMoreFooter(Context context) {
        super(context);
        setText("滑\n动\n查\n看\n更\n多");
        setTextSize(10);
        setTextColor(Color.GRAY);
        setGravity(Gravity.CENTER);
    }

    @Override
    public View getView() {
        return this;
    }
}
