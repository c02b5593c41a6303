/*
 * Declares the data-binding class for the rechargeable phone layout, exposing nine named views and
 * a bindable RechargeablePhoneViewModel. The class is abstract: instances come from
 * ViewDataBinding's inflate and bind helpers, and the concrete subclass implements setViewModel.
 * Every inflate and bind overload ends in ViewDataBinding's own inflate or bind with this layout
 * id. Where no component is given, DataBindingUtil's default component is used.
 */
package com.ch999.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ch999.View.MDToolbar;
import com.ch999.jiujibase.view.TextImageView;
import com.ch999.user.R;
import com.ch999.user.viewmodel.RechargeablePhoneViewModel;

public abstract class ActivityRechargeablePhoneBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView phoneLabel;
    @NonNull
    public final View divider;
    @NonNull
    public final RecyclerView listView;
    @NonNull
    public final AppCompatEditText phoneInput;
    @NonNull
    public final AppCompatTextView noticeText;
    @NonNull
    public final TextImageView serviceButton;
    @NonNull
    public final AppCompatButton confirmButton;
    @NonNull
    public final MDToolbar toolbar;
    @NonNull
    public final View bottomDivider;
    /**
     * Bindable, so layout expressions may read it. Only the subclass's setViewModel writes it, and
     * getViewModel returns null until it is set.
     */
    @Bindable
    protected RechargeablePhoneViewModel viewModel;

    /**
     * Passes the binding component, root and count of observed local fields straight to
     * ViewDataBinding. The views are assigned as given, with no null check here.
     */
    protected ActivityRechargeablePhoneBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView phoneLabel, View divider, RecyclerView listView, AppCompatEditText phoneInput, AppCompatTextView noticeText, TextImageView serviceButton, AppCompatButton confirmButton, MDToolbar toolbar, View bottomDivider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.phoneLabel = phoneLabel;
        this.divider = divider;
        this.listView = listView;
        this.phoneInput = phoneInput;
        this.noticeText = noticeText;
        this.serviceButton = serviceButton;
        this.confirmButton = confirmButton;
        this.toolbar = toolbar;
        this.bottomDivider = bottomDivider;
    }

    public abstract void setViewModel(@Nullable RechargeablePhoneViewModel viewModel);

    @Nullable
    public RechargeablePhoneViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static ActivityRechargeablePhoneBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the component currently set as default through DataBindingUtil, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRechargeablePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the binding component as type Object.
     */
    @Deprecated
    @NonNull
    public static ActivityRechargeablePhoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout and returns its binding, attaching to root only
        // when attachToRoot is true.
        return ViewDataBinding.<ActivityRechargeablePhoneBinding>inflateInternal(inflater, R.layout.activity_rechargeable_phone, root, attachToRoot, component);
    }

    /**
     * This method receives the binding component as type Object.
     */
    @Deprecated
    @NonNull
    public static ActivityRechargeablePhoneBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable Object component) {
        // Same as the overload above but with no parent, so the result is not attached to
        // anything.
        return ViewDataBinding.<ActivityRechargeablePhoneBinding>inflateInternal(inflater, R.layout.activity_rechargeable_phone, null, false, component);
    }

    public static ActivityRechargeablePhoneBinding bind(@NonNull View view) {
        // Binds an existing view with the default component, for a root that was inflated without
        // data binding.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives the binding component as type Object.
     */
    @Deprecated
    public static ActivityRechargeablePhoneBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from this layout, since ViewDataBinding's bind is
        // asked for the binding of this layout id.
        return (ActivityRechargeablePhoneBinding)bind(component, view, R.layout.activity_rechargeable_phone);
    }
}
