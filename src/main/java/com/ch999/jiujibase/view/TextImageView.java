package com.ch999.jiujibase.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/**
 * A text with an icon after it (the end compound drawable), at the icon's own size or a given
 * square size. A null icon removes it.
 */
public class TextImageView extends AppCompatTextView {

    public TextImageView(Context context) {
        super(context);
    }

    public TextImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** sizePx: the icon's width and height; 0 or less keeps its own size. */
    public void setEndDrawable(@Nullable Drawable drawable, int sizePx) {
        if (drawable != null) {
            if (sizePx > 0) drawable.setBounds(0, 0, sizePx, sizePx);
            else drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        Drawable[] current = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(current[0], current[1], drawable, current[3]);
    }

    public void setEndDrawable(@Nullable Drawable drawable) {
        setEndDrawable(drawable, 0);
    }

    public void setEndDrawableRes(@DrawableRes int resId) {
        setEndDrawable(resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId));
    }
}
