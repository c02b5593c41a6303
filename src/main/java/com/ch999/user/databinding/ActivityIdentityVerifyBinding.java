/*
 * Holds typed references to the views of the identity verification layout and creates them from an
 * inflated view. Both inflate overloads inflate the layout without attaching it, add it to the
 * parent only when asked, and pass the result to bind. bind looks up fifteen children by id. It
 * either builds the binding from all of them or throws, naming the first id it could not find.
 * Several fields are named differently from their ids, for example agreeCheckBox holds the view
 * with id cbAgree and tipsButton the one with id tvTips.
 */
package com.ch999.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.View.MDToolbar;
import com.ch999.jiujibase.view.RoundButton;
import com.ch999.jiujibase.view.TextImageView;
import com.ch999.lib.view.textview.PririlixClearableEditText;
import com.ch999.lib.view.textview.PririlixMediumBoldTextView;
import com.ch999.user.R;

/**
 * 实名认证
 */
public final class ActivityIdentityVerifyBinding implements ViewBinding {
    /**
     * The inflated layout root. bind casts it to LinearLayout, so the layout's top-level element
     * must be one.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextImageView btnOnlineService;
    @NonNull
    public final RoundButton btnVerify;
    @NonNull
    public final AppCompatCheckBox agreeCheckBox;
    @NonNull
    public final LinearLayout verifyLayout;
    @NonNull
    public final Group nameGroup;
    @NonNull
    public final PririlixClearableEditText idInput;
    @NonNull
    public final PririlixClearableEditText nameInput;
    @NonNull
    public final ImageView stateImage;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout idTypeLayout;
    @NonNull
    public final MDToolbar toolbar;
    @NonNull
    public final PririlixMediumBoldTextView idLabel;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final PririlixMediumBoldTextView nameLabel;
    @NonNull
    public final RoundButton tipsButton;

    /**
     * Private, so instances come only from bind after every lookup has succeeded, which is what
     * makes each non-null annotation hold.
     */
    private ActivityIdentityVerifyBinding(@NonNull LinearLayout rootView, @NonNull TextImageView btnOnlineService, @NonNull RoundButton btnVerify, @NonNull AppCompatCheckBox agreeCheckBox, @NonNull LinearLayout verifyLayout, @NonNull Group nameGroup, @NonNull PririlixClearableEditText idInput, @NonNull PririlixClearableEditText nameInput, @NonNull ImageView stateImage, @NonNull LinearLayout contentLayout, @NonNull LinearLayout idTypeLayout, @NonNull MDToolbar toolbar, @NonNull PririlixMediumBoldTextView idLabel, @NonNull TextView nameText, @NonNull PririlixMediumBoldTextView nameLabel, @NonNull RoundButton tipsButton) {
        this.rootView = rootView;
        this.btnOnlineService = btnOnlineService;
        this.btnVerify = btnVerify;
        this.agreeCheckBox = agreeCheckBox;
        this.verifyLayout = verifyLayout;
        this.nameGroup = nameGroup;
        this.idInput = idInput;
        this.nameInput = nameInput;
        this.stateImage = stateImage;
        this.contentLayout = contentLayout;
        this.idTypeLayout = idTypeLayout;
        this.toolbar = toolbar;
        this.idLabel = idLabel;
        this.nameText = nameText;
        this.nameLabel = nameLabel;
        this.tipsButton = tipsButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIdentityVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing no parent and no attach, so the returned root gets no layout parameters
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIdentityVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout's own root rather than the parent, which
        // is what bind needs. A given parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.activity_identity_verify, parent, false);
        if (attachToParent) {
            // Passing true together with a null parent fails here with a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityIdentityVerifyBinding bind(@NonNull View rootView) {
        // Looks up each required child in turn; the first missing one is reported by its resource name.
        int id;
        // The labeled block lets any failed lookup jump past the constructor call to the error
        // below, while id still holds the id that failed.
        missingId: {
            id = R.id.btnOnlineService;
            // findChildViewById searches the descendants of rootView, so a view carrying this id
            // on the root itself would not be found.
            TextImageView btnOnlineService = ViewBindings.findChildViewById(rootView, id);
            if (btnOnlineService == null) {
                break missingId;
            }

            id = R.id.btnVerify;
            RoundButton btnVerify = ViewBindings.findChildViewById(rootView, id);
            if (btnVerify == null) {
                break missingId;
            }

            // The check box found here is stored in the agreeCheckBox field.
            id = R.id.cbAgree;
            AppCompatCheckBox cbAgree = ViewBindings.findChildViewById(rootView, id);
            if (cbAgree == null) {
                break missingId;
            }

            // Whatever its id suggests, this view must be a LinearLayout; it is stored as
            // verifyLayout.
            id = R.id.flVerify;
            LinearLayout flVerify = ViewBindings.findChildViewById(rootView, id);
            if (flVerify == null) {
                break missingId;
            }

            // A ConstraintLayout Group, which sets the visibility of the views it references
            // together; it is stored as nameGroup.
            id = R.id.groupName;
            Group groupName = ViewBindings.findChildViewById(rootView, id);
            if (groupName == null) {
                break missingId;
            }

            // inputID and inputName below become the idInput and nameInput fields.
            id = R.id.inputID;
            PririlixClearableEditText inputID = ViewBindings.findChildViewById(rootView, id);
            if (inputID == null) {
                break missingId;
            }

            id = R.id.inputName;
            PririlixClearableEditText inputName = ViewBindings.findChildViewById(rootView, id);
            if (inputName == null) {
                break missingId;
            }

            // ivState, llContent and llIdType become stateImage, contentLayout and idTypeLayout.
            id = R.id.ivState;
            ImageView ivState = ViewBindings.findChildViewById(rootView, id);
            if (ivState == null) {
                break missingId;
            }

            id = R.id.llContent;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.llIdType;
            LinearLayout llIdType = ViewBindings.findChildViewById(rootView, id);
            if (llIdType == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MDToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvIDLabel;
            PririlixMediumBoldTextView tvIDLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvIDLabel == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvNameLabel;
            PririlixMediumBoldTextView tvNameLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvNameLabel == null) {
                break missingId;
            }

            // Despite the tv prefix, the view with this id must be a RoundButton; it is stored as
            // tipsButton.
            id = R.id.tvTips;
            RoundButton tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned a view. The root cast throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new ActivityIdentityVerifyBinding((LinearLayout) rootView, btnOnlineService,
                    btnVerify, cbAgree, flVerify, groupName, inputID, inputName, ivState, llContent,
                    llIdType, toolbar, tvIDLabel, tvName, tvNameLabel, tvTips);
        }
        // getResourceName returns the id in package:type/entry form, so a failed cbAgree lookup
        // reports the cbAgree id entry.
        String missingId = rootView.getResources().getResourceName(id);
        // The error is thrown on the first missing view only; any later missing views are not
        // checked or reported.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
