/*
 * Link span whose text colour switches between a normal and a pressed colour according to a flag
 * set from outside, with optional underline; subclasses supply the click action.
 */
package com.ch999.commonUI.autolinktextview;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A clickable span drawn in its normal colour, or its pressed colour while touched.
 */
public abstract class TouchableSpan extends ClickableSpan {
    private final int normalTextColor;
    private final int pressedTextColor;
    private final boolean underline;
    private boolean pressed;

    public TouchableSpan(int normalTextColor, int pressedTextColor, boolean underline) {
        this.normalTextColor = normalTextColor;
        this.pressedTextColor = pressedTextColor;
        this.underline = underline;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
    }

    @Override
    public abstract void onClick(View widget);

    @Override
    public void updateDrawState(TextPaint ds) {
        // Reads pressed at draw time, so after setPressed the change appears only when the text is
        // drawn again.
        ds.setColor(pressed ? pressedTextColor : normalTextColor);
        ds.setUnderlineText(underline);
    }
}
