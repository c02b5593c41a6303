/*
 * Gives typed access to the four required children of the radiobutton_product_spec layout: a
 * RadioButton, a tag text and two tag images. inflate builds the tree and passes it to bind, which
 * looks up each child by id in declared order and either returns a fully populated binding or
 * throws naming the first absent id. The root stays a ConstraintLayout that wraps the button.
 */
package com.ch999.jiujibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.jiujibase.R;

public final class RadiobuttonProductSpecBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    /**
     * Because packageBt is nested under the ConstraintLayout root, a RadioGroup holding these
     * roots as its children does not manage this button's checked state automatically.
     */
    @NonNull
    public final RadioButton packageBt;
    @NonNull
    public final TextView saveingTag;
    @NonNull
    public final ImageView saveingTagLeft;
    @NonNull
    public final ImageView saveingTagRight;

    private RadiobuttonProductSpecBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton packageBt, @NonNull TextView saveingTag, @NonNull ImageView saveingTagLeft, @NonNull ImageView saveingTagRight) {
        this.root = rootView;
        this.packageBt = packageBt;
        this.saveingTag = saveingTag;
        this.saveingTagLeft = saveingTagLeft;
        this.saveingTagRight = saveingTagRight;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static RadiobuttonProductSpecBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.package_bt;
            // A view with this id that is not a RadioButton fails here with ClassCastException
            // rather than being reported as missing.
            RadioButton packageBt = ViewBindings.findChildViewById(rootView, id);
            if (packageBt == null) {
                break missingId;
            }

            id = R.id.saveing_tag;
            TextView saveingTag = ViewBindings.findChildViewById(rootView, id);
            if (saveingTag == null) {
                break missingId;
            }

            id = R.id.saveing_tag_left;
            ImageView saveingTagLeft = ViewBindings.findChildViewById(rootView, id);
            if (saveingTagLeft == null) {
                break missingId;
            }

            id = R.id.saveing_tag_right;
            ImageView saveingTagRight = ViewBindings.findChildViewById(rootView, id);
            if (saveingTagRight == null) {
                break missingId;
            }

            // The root is cast only after all four lookups succeed.
            return new RadiobuttonProductSpecBinding((ConstraintLayout) rootView, packageBt,
                    saveingTag, saveingTagLeft, saveingTagRight);
        }
        // For example, if saveing_tag_left is absent, package_bt and saveing_tag have passed, id
        // holds R.id.saveing_tag_left, and saveing_tag_right is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static RadiobuttonProductSpecBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RadiobuttonProductSpecBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed to the inflater as false so that attaching happens only through
        // addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.radiobutton_product_spec, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
