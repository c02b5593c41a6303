/*
 * Binds one spec option view to the data it needs when tapped. The constructor stores twelve
 * references, and onClick forwards all of them plus the clicked view to the static
 * SpecViewHelper.onSpecOptionClick, which does the work. The listener has no logic of its own. The
 * handler receives exactly the objects given at construction, so a listener must be rebuilt
 * whenever the row's bindings, entities or target views change.
 */
package com.ch999.product.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.jiujibase.data.ProductNewPackageBean;
import com.ch999.jiujibase.databinding.RadiobuttonProductSpecBinding;
import com.ch999.jiujibase.view.RoundButton;
import com.ch999.product.data.ProductSpecEntity;
import com.ch999.product.databinding.ItemProductDetailSpecLayoutBinding;

public final class SpecOptionClickListener implements View.OnClickListener {
    public final SpecViewHelper                     helper;
    public final ItemProductDetailSpecLayoutBinding itemBinding;
    public final RadiobuttonProductSpecBinding      specBinding;
    public final ProductNewPackageBean              packageBean;
    public final ProductSpecEntity                  specEntity;
    public final ViewGroup          parent;
    public final TextView           firstTextView;
    public final TextView           secondTextView;
    public final RoundButton        roundButton;
    public final LinearLayout       linearLayout;
    public final SpecViewHelper.SpecCallback specCallback;
    public final String             specValue;

    /**
     * Every argument is stored as given. None is checked for null here, so any null reaches
     * onSpecOptionClick unchanged. specCallback is the SpecViewHelper.SpecCallback that the
     * handler can use to report the choice.
     */
    public SpecOptionClickListener(SpecViewHelper helper, ItemProductDetailSpecLayoutBinding itemBinding, RadiobuttonProductSpecBinding specBinding, ProductNewPackageBean packageBean, ProductSpecEntity specEntity, ViewGroup parent, TextView firstTextView, TextView secondTextView, RoundButton roundButton, LinearLayout linearLayout, final SpecViewHelper.SpecCallback specCallback, String specValue) {
        this.helper = helper;
        this.itemBinding = itemBinding;
        this.specBinding = specBinding;
        this.packageBean = packageBean;
        this.specEntity = specEntity;
        this.parent = parent;
        this.firstTextView = firstTextView;
        this.secondTextView = secondTextView;
        this.roundButton = roundButton;
        this.linearLayout = linearLayout;
        this.specCallback = specCallback;
        this.specValue = specValue;
    }

    @Override
    public final void onClick(View view) {
        // The argument order must match the parameter order of onSpecOptionClick, with the clicked
        // view last. Several arguments share a type (two TextViews, plus the ViewGroup and
        // LinearLayout), so a swap would still compile.
        SpecViewHelper.onSpecOptionClick(this.helper, this.itemBinding, this.specBinding, this.packageBean, this.specEntity, this.parent, this.firstTextView, this.secondTextView, this.roundButton, this.linearLayout, this.specCallback, this.specValue, view);
    }
}
