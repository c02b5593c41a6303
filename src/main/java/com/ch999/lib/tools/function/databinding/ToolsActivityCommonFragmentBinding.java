/*
 * Binds the common host screen layout: a back icon, a title text and a frame that holds a
 * fragment. bind finds these children under the root in order and wraps them, casting the root to
 * LinearLayout. The first child that is absent makes it throw NullPointerException with that
 * child's resource name. The inflate overloads inflate the layout before calling bind.
 */
package com.ch999.lib.tools.function.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ch999.lib.tools.function.R;

/** View binding of R.layout.tools_activity_common_fragment (written by hand, as the generated one would be). */
public final class ToolsActivityCommonFragmentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final TextView tvTitle;
    /**
     * The container for a fragment. This class only exposes it; placing a fragment inside is up to
     * the caller.
     */
    @NonNull
    public final FrameLayout flFragmentContainer;

    private ToolsActivityCommonFragmentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack, @NonNull TextView tvTitle, @NonNull FrameLayout flFragmentContainer) {
        this.root = rootView;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.flFragmentContainer = flFragmentContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolsActivityCommonFragmentBinding bind(@NonNull View rootView) {
        int id;
        // Children are tried in the order ivBack, tvTitle, flFragmentContainer, and the search
        // stops at the first miss. If the layout lacks both tvTitle and flFragmentContainer, the
        // error names tvTitle.
        missingId: {
            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.flFragmentContainer;
            FrameLayout flFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (flFragmentContainer == null) {
                break missingId;
            }
            return new ToolsActivityCommonFragmentBinding((LinearLayout) rootView, ivBack, tvTitle, flFragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ToolsActivityCommonFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form never attaches, so the returned root has no parent and no
        // container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolsActivityCommonFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false and added afterwards only when requested. A true flag with a
        // null parent throws from addView.
        View root = inflater.inflate(R.layout.tools_activity_common_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
