/*
 * Binds the IP query result layout: the address input, the query action text and the result list.
 * bind looks up these three children under a given root and wraps them together with the root. The
 * inflate overloads inflate the layout first and pass its root to bind. A missing child stops the
 * lookup and raises NullPointerException with that child's resource name.
 */
package com.ch999.lib.tools.function.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ch999.lib.tools.function.R;

/** View binding of R.layout.fragment_ip_query_result (written by hand, as the generated one would be). */
public final class FragmentIpQueryResultBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final EditText etIp;
    @NonNull
    public final TextView tvIpQuery;
    /**
     * The list that shows the result rows. Its adapter and layout manager are not set here;
     * whoever uses the binding must supply them.
     */
    @NonNull
    public final RecyclerView rvIpResult;

    private FragmentIpQueryResultBinding(@NonNull LinearLayout rootView, @NonNull EditText etIp, @NonNull TextView tvIpQuery, @NonNull RecyclerView rvIpResult) {
        this.root = rootView;
        this.etIp = etIp;
        this.tvIpQuery = tvIpQuery;
        this.rvIpResult = rvIpResult;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentIpQueryResultBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so after a break it names the child that came back
        // null. The binding is built only after etIp, tvIpQuery and rvIpResult are all found, in
        // that order.
        missingId: {
            id = R.id.etIp;
            EditText etIp = ViewBindings.findChildViewById(rootView, id);
            if (etIp == null) {
                break missingId;
            }
            id = R.id.tvIpQuery;
            TextView tvIpQuery = ViewBindings.findChildViewById(rootView, id);
            if (tvIpQuery == null) {
                break missingId;
            }
            id = R.id.rvIpResult;
            RecyclerView rvIpResult = ViewBindings.findChildViewById(rootView, id);
            if (rvIpResult == null) {
                break missingId;
            }
            return new FragmentIpQueryResultBinding((LinearLayout) rootView, etIp, tvIpQuery, rvIpResult);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FragmentIpQueryResultBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the root is returned detached and without layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIpQueryResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is not passed to inflate; the root is added to parent afterwards instead,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_ip_query_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
