package com.ch999.jiujibase.util.floatUtil;

import android.view.View;

/** One floating view on screen, by its tag. While suppressed it is kept but not shown. */
public class FloatHolder {
    private final String tag;
    private final FloatView view;
    private boolean suppressed;

    FloatHolder(String tag, FloatView view) {
        this.tag = tag;
        this.view = view;
    }

    public String getTag() {
        return tag;
    }

    public FloatView getView() {
        return view;
    }

    public boolean isSuppressed() {
        return suppressed;
    }

    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
        view.setVisibility(suppressed ? View.GONE : View.VISIBLE);
    }
}
