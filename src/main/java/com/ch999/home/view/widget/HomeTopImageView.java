package com.ch999.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The top image of a floor list (top float ad, back-to-top). */
public class HomeTopImageView extends AppCompatImageView {
    public HomeTopImageView(Context context) {
        super(context);
    }

    public HomeTopImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
