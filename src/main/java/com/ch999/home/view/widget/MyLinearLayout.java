package com.ch999.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The container of the top banner, shared as the sticky layout of the floor lists. */
public class MyLinearLayout extends LinearLayout {
    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
