package com.ch999.product.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.product.CategoryContract;

import com.ch999.product.R;
import com.ch999.product.data.ProductCategoryEntity;
import com.ch999.product.model.CategoryModel;
import com.ch999.product.presenter.CategoryPresenter;
import com.ch999.product.view.activity.ProductSearchNewListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The category tab: top categories on the left, the chosen one's children on the right, the
 * common-use group first. CategoryPresenter brackets a load with hideLoading() ... showLoading(),
 * so hideLoading() shows the progress and showLoading() ends it. A child opens its category's search list.
 */
public class ProductCategoryFragment extends Fragment implements CategoryContract.CategoryView {
    private CategoryContract.CategoryPresenter presenter;
    private LinearLayout parentList;
    private LinearLayout childList;
    private View loadingView;
    private final List<ProductCategoryEntity> categories = new ArrayList<>();
    private int wantedId;
    private int wantedIndex;
    private int selectedIndex;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_product_category, container, false);
        parentList = view.findViewById(R.id.ll_category_parent);
        childList = view.findViewById(R.id.ll_category_child);
        loadingView = view.findViewById(R.id.pb_category_loading);
        new CategoryPresenter(this, new CategoryModel());
        presenter.loadCategories(getContext());
        presenter.loadChildCategories(getContext());
        return view;
    }

    @Override
    public void setPresenter(CategoryContract.CategoryPresenter presenter) {
        this.presenter = presenter;
    }

    /** Selects the category with id tabId, or the tab-th one when tabId is 0. */
    public void selectCategory(int tabId, int tab) {
        wantedId = tabId;
        wantedIndex = tab;
        applySelection();
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showCategories(ArrayList<ProductCategoryEntity> data) {
        ProductCategoryEntity common = categories.isEmpty() || categories.get(0).id != 0 ? null : categories.get(0);
        categories.clear();
        if (common != null) {
            categories.add(common);
        }
        categories.addAll(data);
        showParents();
    }

    @Override
    public void showChildCategory(ProductCategoryEntity.ProductChildEntity data) {
        ProductCategoryEntity common = new ProductCategoryEntity();
        common.name = data.title;
        common.children = data.list;
        if (!categories.isEmpty() && categories.get(0).id == 0) {
            categories.set(0, common);
        } else {
            categories.add(0, common);
        }
        showParents();
    }

    private void showParents() {
        parentList.removeAllViews();
        for (int i = 0; i < categories.size(); i++) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_product_category, parentList, false);
            item.setText(categories.get(i).name);
            int index = i;
            item.setOnClickListener(v -> showChildren(index));
            parentList.addView(item);
        }
        applySelection();
    }

    private void applySelection() {
        if (parentList == null || categories.isEmpty()) {
            return;
        }
        int index = selectedIndex;
        for (int i = 0; i < categories.size(); i++) {
            if (wantedId != 0 && categories.get(i).id == wantedId) {
                index = i;
            }
        }
        if (wantedId == 0 && wantedIndex > 0) {
            index = wantedIndex;
        }
        showChildren(Math.min(index, categories.size() - 1));
    }

    private void showChildren(int index) {
        selectedIndex = index;
        for (int i = 0; i < parentList.getChildCount(); i++) {
            parentList.getChildAt(i).setSelected(i == index);
        }
        childList.removeAllViews();
        List<ProductCategoryEntity> children = categories.get(index).children;
        if (children == null) {
            return;
        }
        for (ProductCategoryEntity child : children) {
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_product_category, childList, false);
            item.setText(child.name);
            // a category opens its search list
            item.setOnClickListener(v -> startActivity(new Intent(requireContext(), ProductSearchNewListActivity.class)
                    .putExtra("coll", child.id + "-0-0-0-0_0").putExtra("searchType", "1")));
            childList.addView(item);
        }
    }
}
