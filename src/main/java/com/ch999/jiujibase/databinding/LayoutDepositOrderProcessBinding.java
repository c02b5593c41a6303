/*
 * Binds the deposit order timeline block: the root LinearLayout, the llProcess container and the
 * arrow image. bind and inflate work as in the step-row binding: inflate without attaching, add to
 * parent only when asked, then cast the root and look each child up once by id.
 */
package com.ch999.jiujibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ch999.jiujibase.R;

/**
 * Holds the views of R.layout.layout_deposit_order_process (the timeline block).
 */
public final class LayoutDepositOrderProcessBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final LinearLayout llProcess;
    @NonNull
    public final ImageView ivArrow;

    private LayoutDepositOrderProcessBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.llProcess = root.findViewById(R.id.llProcess);
        this.ivArrow = root.findViewById(R.id.ivArrow);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutDepositOrderProcessBinding bind(@NonNull View rootView) {
        // rootView must be the layout's LinearLayout root, or the cast throws.
        return new LayoutDepositOrderProcessBinding((LinearLayout) rootView);
    }

    @NonNull
    public static LayoutDepositOrderProcessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, since addView is then called on it.
        View root = inflater.inflate(R.layout.layout_deposit_order_process, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
