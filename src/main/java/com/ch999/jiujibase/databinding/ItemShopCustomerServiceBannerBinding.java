/*
 * Holds typed references to the views of the item_shop_customer_service_banner layout so callers
 * can set its texts, images, rating and buttons without repeated lookups. The inflate methods
 * build the tree and pass it to bind, which checks the eight children in a fixed order and only
 * then calls the private constructor. The first absent id ends the checks with a
 * NullPointerException naming it. The root is cast to ConstraintLayout only after every lookup
 * succeeds.
 */
package com.ch999.jiujibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ch999.jiujibase.R;
import com.ch999.jiujibase.view.CustomBoldTextView;
import com.ch999.jiujibase.view.RoundButton;
import com.irozon.sneaker.RoundedImageView;

public final class ItemShopCustomerServiceBannerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;
    @NonNull
    public final CustomBoldTextView customerNameTv;
    @NonNull
    public final RoundedImageView customerServierAvatarIv;
    @NonNull
    public final Group groupStaffMedalTag;
    @NonNull
    public final ImageView ivStaffMedalTag;
    @NonNull
    public final RoundButton lnquiryBt;
    @NonNull
    public final AppCompatTextView serviceNumTv;
    @NonNull
    public final RoundButton tvStaffMedalTag;
    @NonNull
    public final AppCompatRatingBar tvStoreRating;

    /**
     * Private, so bind is the only way to create an instance, and each public field is assigned
     * exactly once here.
     */
    private ItemShopCustomerServiceBannerBinding(@NonNull ConstraintLayout rootView, @NonNull CustomBoldTextView customerNameTv, @NonNull RoundedImageView customerServierAvatarIv, @NonNull Group groupStaffMedalTag, @NonNull ImageView ivStaffMedalTag, @NonNull RoundButton lnquiryBt, @NonNull AppCompatTextView serviceNumTv, @NonNull RoundButton tvStaffMedalTag, @NonNull AppCompatRatingBar tvStoreRating) {
        this.root = rootView;
        this.customerNameTv = customerNameTv;
        this.customerServierAvatarIv = customerServierAvatarIv;
        this.groupStaffMedalTag = groupStaffMedalTag;
        this.ivStaffMedalTag = ivStaffMedalTag;
        this.lnquiryBt = lnquiryBt;
        this.serviceNumTv = serviceNumTv;
        this.tvStaffMedalTag = tvStaffMedalTag;
        this.tvStoreRating = tvStoreRating;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ItemShopCustomerServiceBannerBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.customer_name_tv;
            // The lookup searches the descendants of rootView at any depth, so a view nested
            // inside an inner container still counts as present.
            CustomBoldTextView customerNameTv = ViewBindings.findChildViewById(rootView, id);
            if (customerNameTv == null) {
                break missingId;
            }

            id = R.id.customer_servier_avatar_iv;
            RoundedImageView customerServierAvatarIv = ViewBindings.findChildViewById(rootView, id);
            if (customerServierAvatarIv == null) {
                break missingId;
            }

            id = R.id.groupStaffMedalTag;
            // A ConstraintLayout Group is a helper view that is part of the hierarchy, so it is
            // looked up and required like any visible child; removing it from the layout makes
            // bind throw.
            Group groupStaffMedalTag = ViewBindings.findChildViewById(rootView, id);
            if (groupStaffMedalTag == null) {
                break missingId;
            }

            id = R.id.ivStaffMedalTag;
            ImageView ivStaffMedalTag = ViewBindings.findChildViewById(rootView, id);
            if (ivStaffMedalTag == null) {
                break missingId;
            }

            id = R.id.lnquiry_bt;
            RoundButton lnquiryBt = ViewBindings.findChildViewById(rootView, id);
            if (lnquiryBt == null) {
                break missingId;
            }

            id = R.id.service_num_tv;
            AppCompatTextView serviceNumTv = ViewBindings.findChildViewById(rootView, id);
            if (serviceNumTv == null) {
                break missingId;
            }

            id = R.id.tvStaffMedalTag;
            RoundButton tvStaffMedalTag = ViewBindings.findChildViewById(rootView, id);
            if (tvStaffMedalTag == null) {
                break missingId;
            }

            id = R.id.tv_store_rating;
            AppCompatRatingBar tvStoreRating = ViewBindings.findChildViewById(rootView, id);
            if (tvStoreRating == null) {
                break missingId;
            }

            // Because the cast comes after all lookups, a root of another type throws
            // ClassCastException only once every child has been found.
            return new ItemShopCustomerServiceBannerBinding((ConstraintLayout) rootView, customerNameTv,
                    customerServierAvatarIv, groupStaffMedalTag, ivStaffMedalTag, lnquiryBt,
                    serviceNumTv, tvStaffMedalTag, tvStoreRating);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first gap is reported; for example, if both lnquiry_bt and tv_store_rating are
        // absent, the message names lnquiry_bt because the checks stop there.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemShopCustomerServiceBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has no ViewGroup to build layout params from, so the root's
        // own layout_width and layout_height settings are dropped and the container the view is
        // later added to supplies defaults.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemShopCustomerServiceBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build the root's layout params from it, while
        // attaching is left false and done separately below.
        View root = inflater.inflate(R.layout.item_shop_customer_service_banner, parent, false);
        // attachToParent set to true requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
