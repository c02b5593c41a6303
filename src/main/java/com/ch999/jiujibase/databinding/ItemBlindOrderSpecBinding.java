/*
 * View binding for a spec item. bind wraps an already inflated view and looks up the value text,
 * the back-order group and the two side images by id; inflate builds the layout and then calls
 * bind. The binding only keeps references and sets no text or visibility itself.
 */
package com.ch999.jiujibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.ch999.jiujibase.R;

/**
 * Holds the views of R.layout.item_blind_order_spec.
 */
public final class ItemBlindOrderSpecBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final TextView tvValue;
    /**
     * A ConstraintLayout Group, so setting its visibility shows or hides all the views it
     * references together.
     */
    @NonNull
    public final Group groupBackOrder;
    @NonNull
    public final ImageView ivRectLeft;
    @NonNull
    public final ImageView ivRectRight;

    private ItemBlindOrderSpecBinding(@NonNull ConstraintLayout root) {
        this.root = root;
        this.tvValue = root.findViewById(R.id.tvValue);
        this.groupBackOrder = root.findViewById(R.id.groupBackOrder);
        this.ivRectLeft = root.findViewById(R.id.ivRectLeft);
        this.ivRectRight = root.findViewById(R.id.ivRectRight);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemBlindOrderSpecBinding bind(@NonNull View rootView) {
        return new ItemBlindOrderSpecBinding((ConstraintLayout) rootView);
    }

    @NonNull
    public static ItemBlindOrderSpecBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false, so parent only supplies layout params. The view is
        // then added by hand when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_blind_order_spec, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
