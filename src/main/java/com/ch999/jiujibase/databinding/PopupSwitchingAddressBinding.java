/*
 * Binds the fourteen named views of the popup_switching_address layout, including the two inner
 * ConstraintLayouts clStoreInfo and switchLayout, to typed public fields. inflate builds the tree
 * and calls bind, which looks up every child by id in the order the fields are declared and either
 * returns a binding with all fields set or throws naming the first id it could not find. The
 * fields are final and set only by the private constructor, so the binding always refers to the
 * tree it was built from.
 */
package com.ch999.jiujibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.jiujibase.R;
import com.ch999.jiujibase.view.CustomBoldTextView;
import com.ch999.jiujibase.view.RoundButton;
import com.gcssloop.widget.RCImageView;

public final class PopupSwitchingAddressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final ImageView cbNoNotice;
    @NonNull
    public final ConstraintLayout clStoreInfo;
    @NonNull
    public final RoundButton closeBt;
    @NonNull
    public final RCImageView ivStoreImg;
    @NonNull
    public final ImageView ivTopLocation;
    @NonNull
    public final ConstraintLayout switchLayout;
    @NonNull
    public final RoundButton switchingBt;
    @NonNull
    public final AppCompatTextView switchingPromptTv;
    @NonNull
    public final TextView tvNoNotice;
    @NonNull
    public final TextView tvStoreAddress;
    @NonNull
    public final TextView tvStoreName;
    @NonNull
    public final TextView tvStoreOneHour;
    @NonNull
    public final CustomBoldTextView tvTitle;
    @NonNull
    public final View viewTop;

    /**
     * Receives every view already checked for presence by bind; callers cannot create a partly
     * filled binding because this constructor is private.
     */
    private PopupSwitchingAddressBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cbNoNotice, @NonNull ConstraintLayout clStoreInfo, @NonNull RoundButton closeBt, @NonNull RCImageView ivStoreImg, @NonNull ImageView ivTopLocation, @NonNull ConstraintLayout switchLayout, @NonNull RoundButton switchingBt, @NonNull AppCompatTextView switchingPromptTv, @NonNull TextView tvNoNotice, @NonNull TextView tvStoreAddress, @NonNull TextView tvStoreName, @NonNull TextView tvStoreOneHour, @NonNull CustomBoldTextView tvTitle, @NonNull View viewTop) {
        this.root = rootView;
        this.cbNoNotice = cbNoNotice;
        this.clStoreInfo = clStoreInfo;
        this.closeBt = closeBt;
        this.ivStoreImg = ivStoreImg;
        this.ivTopLocation = ivTopLocation;
        this.switchLayout = switchLayout;
        this.switchingBt = switchingBt;
        this.switchingPromptTv = switchingPromptTv;
        this.tvNoNotice = tvNoNotice;
        this.tvStoreAddress = tvStoreAddress;
        this.tvStoreName = tvStoreName;
        this.tvStoreOneHour = tvStoreOneHour;
        this.tvTitle = tvTitle;
        this.viewTop = viewTop;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static PopupSwitchingAddressBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.cb_no_notice;
            // cbNoNotice is bound as a plain ImageView, which keeps no checked state of its own.
            ImageView cbNoNotice = ViewBindings.findChildViewById(rootView, id);
            if (cbNoNotice == null) {
                break missingId;
            }

            id = R.id.cl_store_info;
            // Inner containers are found the same way as leaf views because the id search walks
            // the whole subtree, so the views inside clStoreInfo are looked up from rootView
            // directly rather than through this field.
            ConstraintLayout clStoreInfo = ViewBindings.findChildViewById(rootView, id);
            if (clStoreInfo == null) {
                break missingId;
            }

            id = R.id.close_bt;
            RoundButton closeBt = ViewBindings.findChildViewById(rootView, id);
            if (closeBt == null) {
                break missingId;
            }

            id = R.id.iv_store_img;
            RCImageView ivStoreImg = ViewBindings.findChildViewById(rootView, id);
            if (ivStoreImg == null) {
                break missingId;
            }

            id = R.id.iv_top_location;
            ImageView ivTopLocation = ViewBindings.findChildViewById(rootView, id);
            if (ivTopLocation == null) {
                break missingId;
            }

            id = R.id.switch_layout;
            ConstraintLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
            if (switchLayout == null) {
                break missingId;
            }

            id = R.id.switching_bt;
            RoundButton switchingBt = ViewBindings.findChildViewById(rootView, id);
            if (switchingBt == null) {
                break missingId;
            }

            id = R.id.switching_prompt_tv;
            AppCompatTextView switchingPromptTv = ViewBindings.findChildViewById(rootView, id);
            if (switchingPromptTv == null) {
                break missingId;
            }

            id = R.id.tv_no_notice;
            TextView tvNoNotice = ViewBindings.findChildViewById(rootView, id);
            if (tvNoNotice == null) {
                break missingId;
            }

            id = R.id.tv_store_address;
            TextView tvStoreAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvStoreAddress == null) {
                break missingId;
            }

            id = R.id.tv_store_name;
            TextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
            if (tvStoreName == null) {
                break missingId;
            }

            id = R.id.tv_store_one_hour;
            TextView tvStoreOneHour = ViewBindings.findChildViewById(rootView, id);
            if (tvStoreOneHour == null) {
                break missingId;
            }

            id = R.id.tv_title;
            CustomBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            // A view with this id that is not a CustomBoldTextView fails with ClassCastException
            // at this assignment instead of taking the missing-view path.
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_top;
            // Typed as a plain View, so any view class with the view_top id satisfies this check.
            View viewTop = ViewBindings.findChildViewById(rootView, id);
            if (viewTop == null) {
                break missingId;
            }

            // The root cast happens only here, after all fourteen lookups have succeeded.
            return new PopupSwitchingAddressBinding((ConstraintLayout) rootView, cbNoNotice,
                    clStoreInfo, closeBt, ivStoreImg, ivTopLocation, switchLayout, switchingBt,
                    switchingPromptTv, tvNoNotice, tvStoreAddress, tvStoreName, tvStoreOneHour, tvTitle,
                    viewTop);
        }
        // Worked case: if tv_store_name is absent, the lookups for cb_no_notice through
        // tv_store_address have already passed, id holds R.id.tv_store_name, the message names it,
        // and tv_store_one_hour and the ids after it are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static PopupSwitchingAddressBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root's layout_ attributes are not applied, so the caller's
        // container decides its size when the view is added.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PopupSwitchingAddressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.popup_switching_address, parent, false);
        // Requires a non-null parent when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
