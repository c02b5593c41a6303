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

import com.ch999.jiujibase.data.BaseInfo;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.jiujibase.util.LinkOpener;
import com.ch999.product.R;
import com.ch999.product.data.ProducListSearchEntity;
import com.ch999.product.data.ProductCategoryHotSaleEntity;
import com.ch999.product.data.SpecialSale;
import com.ch999.product.model.ProductBrandModel;
import com.ch999.product.presenter.ProductHotSaleRequester;
import com.scorpio.baselib.http.callback.GenericsSerializer;

import okhttp3.Call;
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
    /** Counts the children lists shown, so a late answer adds to its own list only. */
    private int shownChildren;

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
        showHotAndBrands(++shownChildren, categories.get(index));
    }

    /**
     * The category's hot products and the special sale (a tap opens the product), and the city's brands (a tap
     * lists the category's brand).
     */
    private void showHotAndBrands(int shown, ProductCategoryEntity category) {
        new ProductHotSaleRequester().loadSpecialSale(requireContext(),
                new ActivityJsonCallback<SpecialSale>(requireContext(), new GenericsSerializer()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onSucc(Object o, String s, String s1, int id) {
                        SpecialSale sale = (SpecialSale) o;
                        for (ProductCategoryHotSaleEntity item : sale.list) {
                            addExtra(shown, sale.title + " " + item.name + " ¥" + item.price, () -> LinkOpener.open(getContext(), "product/" + item.ppid));
                        }
                    }
                });
        new ProductHotSaleRequester().loadHotProducts(requireContext(), String.valueOf(category.id), category.name,
                new ActivityJsonCallback<List<ProductCategoryHotSaleEntity>>(requireContext(), new GenericsSerializer()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSucc(Object o, String s, String s1, int id) {
                        for (ProductCategoryHotSaleEntity hot : (List<ProductCategoryHotSaleEntity>) o) {
                            addExtra(shown, "热卖 " + hot.name + " ¥" + hot.price, () -> LinkOpener.open(getContext(), "product/" + hot.ppid));
                        }
                    }
                });
        String cityId = String.valueOf(BaseInfo.getInstance(requireContext()).getInfo().getCityId());
        new ProductBrandModel(requireContext()).loadBrandsByCity(cityId,
                new ActivityJsonCallback<List<ProducListSearchEntity.ModelListBean.BrandsBean>>(requireContext(), new GenericsSerializer()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onSucc(Object o, String s, String s1, int id) {
                        for (ProducListSearchEntity.ModelListBean.BrandsBean brand : (List<ProducListSearchEntity.ModelListBean.BrandsBean>) o) {
                            addExtra(shown, "品牌 " + brand.name, () -> startActivity(new Intent(requireContext(), ProductSearchNewListActivity.class)
                                    .putExtra("coll", category.id + "-" + brand.id + "-0-0-0-0_0").putExtra("searchType", "1")));
                        }
                    }
                });
    }

    private void addExtra(int shown, String text, Runnable open) {
        if (shown != shownChildren || !isAdded()) {
            return;
        }
        TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_product_category, childList, false);
        item.setText(text);
        item.setOnClickListener(v -> open.run());
        childList.addView(item);
    }
}
