package com.ch999.product.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.jiujibase.data.ProductNewPackageBean;
import com.ch999.jiujibase.data.ProductSkusBean;
import com.ch999.jiujibase.databinding.RadiobuttonProductSpecBinding;
import com.ch999.jiujibase.view.RoundButton;
import com.ch999.product.data.ProductSpecEntity;
import com.ch999.product.databinding.ItemProductDetailSpecLayoutBinding;

import java.util.List;

/**
 * The product page's spec choice: a spec group is a row of option buttons (radiobutton_product_spec),
 * the shown product's option checked. Tapping another option checks it and hands its value to the
 * SpecCallback, which loads the product it leads to; the action button waits for that product.
 */
public class SpecViewHelper {

    public interface SpecCallback {
        void onSpecChosen(String specValue);
    }

    private final SpecCallback callback;

    public SpecViewHelper(SpecCallback callback) {
        this.callback = callback;
    }

    /** Shows the product's skus as the "规格" group; each option's value is its ppid. */
    public void showSpecs(LinearLayout container, ProductSpecEntity current, List<ProductSkusBean> skus, RoundButton action) {
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        ItemProductDetailSpecLayoutBinding row = ItemProductDetailSpecLayoutBinding.inflate(inflater, container, true);
        row.tvSpecTitle.setText("规格");
        row.tvSpecChosen.setText(current.name);
        for (ProductSkusBean sku : skus) {
            String value = String.valueOf(sku.getPpid());
            RadiobuttonProductSpecBinding option = RadiobuttonProductSpecBinding.inflate(inflater, row.llSpecOptions, true);
            option.packageBt.setText(value);
            option.packageBt.setChecked(value.equals(current.ppid));
            option.saveingTag.setVisibility(View.GONE);
            option.packageBt.setOnClickListener(new SpecOptionClickListener(this, row, option, null, current,
                    row.llSpecOptions, row.tvSpecTitle, row.tvSpecChosen, action, container, callback, value));
        }
    }

    public static void onSpecOptionClick(SpecViewHelper helper, ItemProductDetailSpecLayoutBinding itemBinding, RadiobuttonProductSpecBinding specBinding, ProductNewPackageBean packageBean, ProductSpecEntity specEntity, ViewGroup parent, TextView firstTextView, TextView secondTextView, RoundButton roundButton, LinearLayout linearLayout, SpecCallback specCallback, String specValue, View view) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            RadiobuttonProductSpecBinding.bind(parent.getChildAt(i)).packageBt.setChecked(parent.getChildAt(i) == specBinding.getRoot());
        }
        if (specValue.equals(specEntity.ppid)) {
            return;
        }
        secondTextView.setText(specBinding.packageBt.getText());
        roundButton.setEnabled(false);
        specCallback.onSpecChosen(specValue);
    }
}
