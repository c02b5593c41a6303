/*
 * Binds the four views of layout_time_remain, a title and hour, minute and second texts, to typed
 * fields. The lookups happen once in the private constructor, which bind and inflate both reach.
 */
package com.ch999.payment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import ch999.app.UI.R;

/**
 * Holds the views of R.layout.layout_time_remain.
 */
public final class LayoutTimeRemainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView payTitleTv;
    @NonNull
    public final AppCompatTextView hourPayTv;
    @NonNull
    public final AppCompatTextView minutesPayTv;
    @NonNull
    public final AppCompatTextView secondsPayTv;

    /**
     * Each id is looked up once here with findViewById, and the result is stored without a check.
     */
    private LayoutTimeRemainBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.payTitleTv = root.findViewById(R.id.payTitleTv);
        this.hourPayTv = root.findViewById(R.id.hourPayTv);
        this.minutesPayTv = root.findViewById(R.id.minutesPayTv);
        this.secondsPayTv = root.findViewById(R.id.secondsPayTv);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutTimeRemainBinding bind(@NonNull View rootView) {
        // rootView must be a LinearLayout, since the cast throws ClassCastException for any other
        // view.
        return new LayoutTimeRemainBinding((LinearLayout) rootView);
    }

    @NonNull
    public static LayoutTimeRemainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach set to false and adds the view itself afterwards, so parent must be
        // non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_time_remain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
