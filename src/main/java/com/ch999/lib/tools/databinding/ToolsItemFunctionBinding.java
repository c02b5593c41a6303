/*
 * Wraps one function row: a root LinearLayout holding an icon, a title and a divider view, each
 * fetched by id once. bind checks the three ids in order and throws a NullPointerException naming
 * the first absent one; the inflate variants all finish by calling bind.
 */
package com.ch999.lib.tools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ch999.lib.tools.R;

/** View binding of R.layout.tools_item_function (written by hand, as the generated one would be). */
public final class ToolsItemFunctionBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final View viewDivider;

    private ToolsItemFunctionBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon, @NonNull TextView tvTitle, @NonNull View viewDivider) {
        this.root = rootView;
        this.ivIcon = ivIcon;
        this.tvTitle = tvTitle;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolsItemFunctionBinding bind(@NonNull View rootView) {
        int id;
        // id is updated ahead of every search, so after a break it names the view that could not
        // be found.
        missingId: {
            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.viewDivider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }
            // Throws ClassCastException if the bound root is not a LinearLayout.
            return new ToolsItemFunctionBinding((LinearLayout) rootView, ivIcon, tvTitle, viewDivider);
        }
        // Resolves the failing id to its resource name so the message says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ToolsItemFunctionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the row root carries no layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolsItemFunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here; addView attaches the row
        // afterward when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.tools_item_function, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
