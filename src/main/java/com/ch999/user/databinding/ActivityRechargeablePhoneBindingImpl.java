/*
 * Wraps activity_rechargeable_phone's nine views in the base binding class and accepts a
 * RechargeablePhoneViewModel. setVariable routes the model to setViewModel, which stores it.
 * executeBindings, invalidateAll and hasPendingBindings do nothing, so no change to the model
 * reaches the views.
 */
package com.ch999.user.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.ch999.user.R;
import com.ch999.user.viewmodel.RechargeablePhoneViewModel;

/**
 * The binding of activity_rechargeable_phone over its views; the layout binds no expressions, so
 * the view model is only held.
 */
public class ActivityRechargeablePhoneBindingImpl extends ActivityRechargeablePhoneBinding {

    public ActivityRechargeablePhoneBindingImpl(@Nullable DataBindingComponent component, View root) {
        // The 0 tells the base class there are no observed fields, which matches onFieldChange
        // always returning false. Each view comes from findViewById, so a view missing from the
        // layout is passed on as null and does not fail here.
        super(component, root, 0, root.findViewById(R.id.phoneLabel), root.findViewById(R.id.divider),
                root.findViewById(R.id.listView), root.findViewById(R.id.phoneInput), root.findViewById(R.id.noticeText),
                root.findViewById(R.id.serviceButton), root.findViewById(R.id.confirmButton), root.findViewById(R.id.toolbar),
                root.findViewById(R.id.bottomDivider));
        // Tags the root with this binding so that the data-binding library can find the binding
        // again from the view.
        setRootTag(root);
    }

    @Override
    public void setViewModel(@Nullable RechargeablePhoneViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // variableId is not checked: any RechargeablePhoneViewModel is taken as the view model,
        // and any other object, including null, is refused with false.
        if (variable instanceof RechargeablePhoneViewModel) {
            setViewModel((RechargeablePhoneViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
