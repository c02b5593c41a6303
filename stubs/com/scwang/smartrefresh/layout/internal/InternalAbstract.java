// Stand-in for SmartRefreshLayout 1.x's internal.InternalAbstract
// (com.scwang.smartrefresh.layout.internal): the RelativeLayout base of headers and footers.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import af.h_2;

/**
 * Base view whose getView always returns itself; the library's version can return a wrapped view.
 */
public abstract class InternalAbstract extends RelativeLayout implements h_2 {
    protected InternalAbstract(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView() {
        return this;
    }

    protected int dp(float dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
