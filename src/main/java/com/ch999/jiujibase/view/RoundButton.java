/*
 * The three constructors chain to the last one, which sets the background from the RoundButton
 * attributes via RoundDrawable.parseAttributes. Each setter goes through round() and changes the
 * current RoundDrawable in place, so any look not overwritten is kept.
 */
package com.ch999.jiujibase.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text button drawn on a RoundDrawable built from its RoundButton attributes (colour or
 * gradient, corner radii, stroke).
 */
public class RoundButton extends AppCompatTextView {

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackground(RoundDrawable.parseAttributes(context, attrs, defStyleAttr));
    }

    private RoundDrawable round() {
        // A background that is not a RoundDrawable, including null, is replaced by a default
        // RoundDrawable before the change is applied.
        if (!(getBackground() instanceof RoundDrawable)) {
            setBackground(new RoundDrawable());
        }
        return (RoundDrawable) getBackground();
    }

    public void setStrokeColors(int color) {
        round().setStrokeColor(color);
    }

    public void setRadius(int radius) {
        round().setCornerRadius(radius);
    }

    public void setCornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // setCorners takes bottomLeft before bottomRight, so the last two arguments are swapped to
        // fit it.
        round().setCorners(topLeft, topRight, bottomLeft, bottomRight);
    }

    public void setStroke(int width, int color) {
        round().applyStroke(width, color);
    }
}
