package com.ch999.product.helper;

import android.view.View;
import android.widget.TextView;

import com.ch999.commonUI.ToastUtil;

import functions.Supplier;
import functions.Transformer;

/**
 * The product page's spec action button: it acts on the chosen spec (the callback supplies it, the
 * transformer acts on it) while enabled; a disabled button only shows its text.
 */
public class SpecActionHelper {

    public void bindAction(TextView button, boolean enabled, String text, Transformer<String, ?> transformer, Supplier<String> callback) {
        button.setText(text);
        button.setEnabled(enabled);
        button.setAlpha(enabled ? 1f : 0.5f);
        button.setOnClickListener(new SpecClickListener(enabled, this, transformer, text, callback));
    }

    @SuppressWarnings("unchecked")
    public static void onSpecActionClick(boolean enabled, SpecActionHelper helper, Transformer transformer, String text, Supplier callback, View view) {
        if (!enabled) {
            ToastUtil.show(view.getContext(), text);
            return;
        }
        transformer.invoke(callback.invoke());
    }
}
