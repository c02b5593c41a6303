package com.ch999.jiujibase.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose text is drawn bold (fake bold, so any typeface works).
 */
public class CustomBoldTextView extends AppCompatTextView {

    public CustomBoldTextView(Context context) {
        this(context, null);
    }

    public CustomBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getPaint().setFakeBoldText(true);
    }

    /** Draws the text with a stroke of the given width on top of the fill; 0 leaves the plain fill. */
    public void setPaintStrokeWidth(float width) {
        getPaint().setStyle(width > 0 ? android.graphics.Paint.Style.FILL_AND_STROKE : android.graphics.Paint.Style.FILL);
        getPaint().setStrokeWidth(width);
        invalidate();
    }
}
