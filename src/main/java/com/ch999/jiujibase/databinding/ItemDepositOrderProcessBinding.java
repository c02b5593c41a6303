/*
 * Binds one step row of the deposit order timeline: the root LinearLayout, its text, the dot, and
 * the line pieces above and below the dot. inflate inflates without attaching, adds the view to
 * parent only when asked, then hands it to bind, which casts the root and looks each child up once
 * by id.
 */
package com.ch999.jiujibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ch999.jiujibase.R;

/**
 * Holds the views of R.layout.item_deposit_order_process (one step of the timeline).
 */
public final class ItemDepositOrderProcessBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView tvText;
    @NonNull
    public final View viewDot;
    @NonNull
    public final View lineTop;
    @NonNull
    public final View lineBottom;

    private ItemDepositOrderProcessBinding(@NonNull LinearLayout root) {
        this.root = root;
        // Each child is found by id under root, so the layout must carry these ids; the fields
        // then hold those views for the binding's whole life.
        this.tvText = root.findViewById(R.id.tvText);
        this.viewDot = root.findViewById(R.id.viewDot);
        this.lineTop = root.findViewById(R.id.lineTop);
        this.lineBottom = root.findViewById(R.id.lineBottom);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemDepositOrderProcessBinding bind(@NonNull View rootView) {
        // rootView must be the layout's LinearLayout root, or the cast throws ClassCastException.
        return new ItemDepositOrderProcessBinding((LinearLayout) rootView);
    }

    @NonNull
    public static ItemDepositOrderProcessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false gives the view the parent's layout params without adding it;
        // attachToParent true needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_deposit_order_process, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
