/*
 * Binds the views of the device-message confirm dialog layout to typed fields, so callers reach
 * them without lookups. Callers either inflate the layout through one of the inflate overloads,
 * which then call bind, or pass an already inflated root to bind directly. bind looks up each
 * required child by id in a fixed order and builds the binding only when every child is found. The
 * first missing child stops the search, and its resource name goes into the exception. The fields
 * are final and set once in the private constructor, so a binding keeps the views of the root it
 * was built from.
 */
package com.ch999.lib.tools.fastsend.databinding;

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
import com.ch999.lib.tools.fastsend.R;

/** View binding of R.layout.dialog_device_msg_confirm (written by hand, as the generated one would be). */
public final class DialogDeviceMsgConfirmBinding implements ViewBinding {
    /**
     * The root passed to bind is cast to LinearLayout when the binding is built, so a root of any
     * other type makes bind throw ClassCastException.
     */
    @NonNull
    private final LinearLayout root;
    @NonNull
    public final TextView tvMsg;
    @NonNull
    public final LinearLayout layoutCheck;
    @NonNull
    public final ImageView ivCheck;
    @NonNull
    public final TextView tvCheckTips;
    @NonNull
    public final TextView tvCancel;
    @NonNull
    public final TextView tvOk;

    private DialogDeviceMsgConfirmBinding(@NonNull LinearLayout rootView, @NonNull TextView tvMsg, @NonNull LinearLayout layoutCheck, @NonNull ImageView ivCheck, @NonNull TextView tvCheckTips, @NonNull TextView tvCancel, @NonNull TextView tvOk) {
        this.root = rootView;
        this.tvMsg = tvMsg;
        this.layoutCheck = layoutCheck;
        this.ivCheck = ivCheck;
        this.tvCheckTips = tvCheckTips;
        this.tvCancel = tvCancel;
        this.tvOk = tvOk;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogDeviceMsgConfirmBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id before the lookup, so a break out of this block leaves id naming
        // the child that came back null. For example, if tvMsg and layoutCheck are found but
        // ivCheck is not, id holds R.id.ivCheck and the message names it.
        missingId: {
            id = R.id.tvMsg;
            TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvMsg == null) {
                break missingId;
            }
            id = R.id.layoutCheck;
            LinearLayout layoutCheck = ViewBindings.findChildViewById(rootView, id);
            if (layoutCheck == null) {
                break missingId;
            }
            id = R.id.ivCheck;
            ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
            if (ivCheck == null) {
                break missingId;
            }
            id = R.id.tvCheckTips;
            TextView tvCheckTips = ViewBindings.findChildViewById(rootView, id);
            if (tvCheckTips == null) {
                break missingId;
            }
            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }
            id = R.id.tvOk;
            TextView tvOk = ViewBindings.findChildViewById(rootView, id);
            if (tvOk == null) {
                break missingId;
            }
            return new DialogDeviceMsgConfirmBinding((LinearLayout) rootView, tvMsg, layoutCheck, ivCheck, tvCheckTips, tvCancel, tvOk);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form for the error text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogDeviceMsgConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no layout params from a container and is returned
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDeviceMsgConfirmBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching happens afterwards, and only when asked. If attachToParent is true, parent
        // must not be null.
        View root = inflater.inflate(R.layout.dialog_device_msg_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
