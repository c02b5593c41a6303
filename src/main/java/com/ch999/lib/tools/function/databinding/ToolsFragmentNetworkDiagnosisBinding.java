/*
 * Binds the network diagnosis layout: the list of result rows and the text that starts the
 * diagnosis again. bind looks up both children by id under the root and returns the binding, or
 * throws NullPointerException naming the child it could not find. The inflate overloads inflate
 * the layout and pass its root to bind.
 */
package com.ch999.lib.tools.function.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ch999.lib.tools.function.R;

/** View binding of R.layout.tools_fragment_network_diagnosis (written by hand, as the generated one would be). */
public final class ToolsFragmentNetworkDiagnosisBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;
    /**
     * Holds the diagnosis rows. NetworkDiagnosisResultFragment gives it a LinearLayoutManager and
     * an IpQueryAdapter.
     */
    @NonNull
    public final RecyclerView rvDiagnosis;
    /**
     * NetworkDiagnosisResultFragment sets a click listener on this view that runs the diagnosis
     * again.
     */
    @NonNull
    public final TextView tvDiagnose;

    private ToolsFragmentNetworkDiagnosisBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvDiagnosis, @NonNull TextView tvDiagnose) {
        this.root = rootView;
        this.rvDiagnosis = rvDiagnosis;
        this.tvDiagnose = tvDiagnose;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ToolsFragmentNetworkDiagnosisBinding bind(@NonNull View rootView) {
        int id;
        // rvDiagnosis is looked up first, so when both children are absent the error names
        // rvDiagnosis.
        missingId: {
            id = R.id.rvDiagnosis;
            RecyclerView rvDiagnosis = ViewBindings.findChildViewById(rootView, id);
            if (rvDiagnosis == null) {
                break missingId;
            }
            id = R.id.tvDiagnose;
            TextView tvDiagnose = ViewBindings.findChildViewById(rootView, id);
            if (tvDiagnose == null) {
                break missingId;
            }
            return new ToolsFragmentNetworkDiagnosisBinding((LinearLayout) rootView, rvDiagnosis, tvDiagnose);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ToolsFragmentNetworkDiagnosisBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolsFragmentNetworkDiagnosisBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here. The root is added to parent afterwards
        // only when attachToParent is true, and parent must then be non-null.
        View root = inflater.inflate(R.layout.tools_fragment_network_diagnosis, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
