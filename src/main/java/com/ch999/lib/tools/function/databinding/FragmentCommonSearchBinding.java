/*
 * Binds the search layout's input field, icon and action text to typed fields. Either inflate
 * overload inflates the layout and passes the root to bind. bind finds the three children by id in
 * order and returns the binding, or throws NullPointerException naming the first id it cannot
 * find. Callers that already hold the inflated root call bind themselves.
 */
package com.ch999.lib.tools.function.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ch999.lib.tools.function.R;

/** View binding of R.layout.fragment_common_search (written by hand, as the generated one would be). */
public final class FragmentCommonSearchBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final EditText etSearchInput;
    @NonNull
    public final ImageView ivSearchIcon;
    @NonNull
    public final TextView tvSearchAction;

    private FragmentCommonSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearchInput, @NonNull ImageView ivSearchIcon, @NonNull TextView tvSearchAction) {
        this.root = rootView;
        this.etSearchInput = etSearchInput;
        this.ivSearchIcon = ivSearchIcon;
        this.tvSearchAction = tvSearchAction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentCommonSearchBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so a break leaves it on the missing view. If etSearchInput
        // is found but ivSearchIcon is not, the error names ivSearchIcon, and tvSearchAction is
        // never looked up.
        missingId: {
            id = R.id.etSearchInput;
            EditText etSearchInput = ViewBindings.findChildViewById(rootView, id);
            if (etSearchInput == null) {
                break missingId;
            }
            id = R.id.ivSearchIcon;
            ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSearchIcon == null) {
                break missingId;
            }
            id = R.id.tvSearchAction;
            TextView tvSearchAction = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchAction == null) {
                break missingId;
            }
            // Built only after all three children are found. The root itself must be a
            // LinearLayout, because the cast fails for any other root type.
            return new FragmentCommonSearchBinding((LinearLayout) rootView, etSearchInput, ivSearchIcon, tvSearchAction);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentCommonSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCommonSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false even when attaching, then added by hand. This way parent
        // supplies the layout params while bind receives the root itself. A true flag with a null
        // parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_common_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
