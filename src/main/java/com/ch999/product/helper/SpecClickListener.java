/*
 * Keeps the five values passed to the constructor and, on each click, hands them and the clicked
 * view to the static SpecActionHelper.onSpecActionClick, so the handler sees the values fixed when
 * this listener was built.
 */
package com.ch999.product.helper;

import android.view.View;

import functions.Supplier;
import functions.Transformer;

public final class SpecClickListener implements View.OnClickListener {
    public final boolean enabled;
    public final SpecActionHelper helper;
    public final Transformer transformer;
    public final String text;
    public final Supplier callback;

    public SpecClickListener(boolean enabled, SpecActionHelper helper, Transformer transformer, String text, Supplier callback) {
        this.enabled = enabled;
        this.helper = helper;
        this.transformer = transformer;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public final void onClick(View view) {
        SpecActionHelper.onSpecActionClick(this.enabled, this.helper, this.transformer, this.text, callback, view);
    }
}
