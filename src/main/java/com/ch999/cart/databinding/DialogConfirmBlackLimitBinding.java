/*
 * Inflates the confirm dialog layout with a LinearLayout root and exposes its content text, rule
 * link, agree check and two buttons as fields.
 */
package com.ch999.cart.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ch999.cart.R;

/**
 * Holds the views of R.layout.dialog_confirm_black_limit.
 */
public final class DialogConfirmBlackLimitBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView contentView;
    @NonNull
    public final TextView ruleLink;
    /**
     * Typed CompoundButton, so any checkable widget in the layout fits and isChecked can be read
     * from it.
     */
    @NonNull
    public final CompoundButton agreeCheck;
    @NonNull
    public final View confirmButton;
    @NonNull
    public final View cancelButton;

    private DialogConfirmBlackLimitBinding(@NonNull LinearLayout root) {
        this.root = root;
        this.contentView = root.findViewById(R.id.contentView);
        this.ruleLink = root.findViewById(R.id.ruleLink);
        this.agreeCheck = root.findViewById(R.id.agreeCheck);
        this.confirmButton = root.findViewById(R.id.confirmButton);
        this.cancelButton = root.findViewById(R.id.cancelButton);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogConfirmBlackLimitBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it; attaching happens
        // below, so the returned root is always the inflated view.
        View root = inflater.inflate(R.layout.dialog_confirm_black_limit, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call fails.
            parent.addView(root);
        }
        return new DialogConfirmBlackLimitBinding((LinearLayout) root);
    }
}
