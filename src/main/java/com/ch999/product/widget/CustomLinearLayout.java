/*
 * A LinearLayout subclass that adds no behaviour; both constructors go straight to LinearLayout,
 * and the AttributeSet one lets layout XML inflate it.
 */
package com.ch999.product.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The product page's footer bar. */
public class CustomLinearLayout extends LinearLayout {

    public CustomLinearLayout(Context context) {
        super(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
