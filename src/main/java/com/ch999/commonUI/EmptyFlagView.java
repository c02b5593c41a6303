package com.ch999.commonUI;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The empty state of a list: a picture and a line of text under it.
 */
public class EmptyFlagView extends LinearLayout {
    private final ImageView flag;
    private final TextView description;

    public EmptyFlagView(Context context) {
        this(context, null);
    }

    public EmptyFlagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        flag = new ImageView(context);
        description = new TextView(context);
        description.setGravity(Gravity.CENTER);
        addView(flag);
        addView(description);
    }

    public void setFlagSrc(int resId) {
        flag.setImageResource(resId);
    }

    public void setDescription(String text) {
        description.setText(text);
    }

    /** The picture's width and height in pixels. */
    public void setFlagSize(int width, int height) {
        flag.setLayoutParams(new LayoutParams(width, height));
    }
}
