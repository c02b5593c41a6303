package com.ch999.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/** The home pull-down header, whose release text changes when a second floor waits behind it. */
public class CustomClassicHeader extends ClassicsHeader {
    public CustomClassicHeader(Context context) {
        super(context);
    }

    public CustomClassicHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextRelease(String text) {
        mTextRelease = text;
    }
}
