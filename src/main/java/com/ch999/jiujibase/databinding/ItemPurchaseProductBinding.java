/*
 * Wraps the item_purchase_product layout so callers reach its views through typed fields instead
 * of repeated lookups. Either inflate method builds the view tree and hands it to bind, which
 * checks that each required child exists before the private constructor runs, so a returned
 * binding never holds a null field. The root view fills two fields at once, getRoot() and clRoot.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.jiujibase.R;
import com.gcssloop.widget.RCImageView;

public final class ItemPurchaseProductBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ConstraintLayout clRoot;
    @NonNull
    public final ImageView ivCheck;
    @NonNull
    public final RCImageView ivProduct;
    @NonNull
    public final TextView tvPrice;
    @NonNull
    public final TextView tvProName;

    private ItemPurchaseProductBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull ImageView ivCheck, @NonNull RCImageView ivProduct, @NonNull TextView tvPrice, @NonNull TextView tvProName) {
        this.root = rootView;
        this.clRoot = clRoot;
        this.ivCheck = ivCheck;
        this.ivProduct = ivProduct;
        this.tvPrice = tvPrice;
        this.tvProName = tvProName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ItemPurchaseProductBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
            // ClassCastException instead of the missing-view message.
            ConstraintLayout pid = (ConstraintLayout) rootView;
            id = R.id.ivCheck;
            ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivCheck == null) {
                break missingId;
            }

            id = R.id.ivProduct;
            // findChildViewById is generic, so a view that has this id but is not an RCImageView
            // fails with ClassCastException here rather than returning null.
            RCImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
            if (ivProduct == null) {
                break missingId;
            }

            id = R.id.tvPrice;
            TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvPrice == null) {
                break missingId;
            }

            id = R.id.tvProName;
            TextView tvProName = ViewBindings.findChildViewById(rootView, id);
            if (tvProName == null) {
                break missingId;
            }

            // pid is passed for both the root and the clRoot slots, so getRoot() and clRoot return
            // the same object.
            return new ItemPurchaseProductBinding(pid, pid, ivCheck, ivProduct,
                    tvPrice, tvProName);
        }
        // getResourceName turns the numeric id into a name of the form package:id/entry; for
        // example, if tvPrice is absent, id still holds R.id.tvPrice and the message ends in that
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemPurchaseProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemPurchaseProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_purchase_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
