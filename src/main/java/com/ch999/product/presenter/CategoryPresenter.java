/*
 * Connects the category screen to its model. Each load method starts a model request and passes
 * the parsed result to the view through an ActivityJsonCallback. loadCategories fetches one
 * child-category entity and hands it to showChildCategory. loadChildCategories fetches the
 * category list and can deliver it twice, first from cache and then fresh. The constructor
 * registers this presenter with the view, so the view holds it from construction on.
 */
package com.ch999.product.presenter;

import android.content.Context;

import app.product.CategoryContract;
import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.product.data.ProductCategoryEntity;
import com.ch999.product.model.CategoryModel;
import com.ch999.product.view.fragment.ProductCategoryFragment;
import com.scorpio.baselib.http.callback.GenericsSerializer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class CategoryPresenter implements CategoryContract.CategoryPresenter {
    private final CategoryContract.CategoryModel model;
    private final CategoryContract.CategoryView view;

    public CategoryPresenter(ProductCategoryFragment view, CategoryModel model) {
        this.model = model;
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void loadCategories(Context context) {
        // Errors are swallowed here, so the view gets no call when this request fails.
        model.requestChildCategory(context, new ActivityJsonCallback<ProductCategoryEntity.ProductChildEntity>(context, new GenericsSerializer()) {
            @Override
            public void onError(Call call, Exception e, int i) {}

            @Override
            public void onSucc(Object o, String s, String s1, int i) {
                ProductCategoryEntity.ProductChildEntity childEntity = (ProductCategoryEntity.ProductChildEntity) o;
                view.showChildCategory(childEntity);
            }
        });
    }

    @Override
    public void loadChildCategories(Context context) {
        // hideLoading runs before the request is sent. showLoading runs in each of the cache,
        // error and success callbacks, so all three outcomes end with that call.
        view.hideLoading();
        model.requestCategories(context, new ActivityJsonCallback<List<ProductCategoryEntity>>(context, new GenericsSerializer()) {
            @Override
            public void onCache(Object o, int i) {
                super.onCache(o, i);
                view.showCategories((ArrayList<ProductCategoryEntity>) o);
                view.showLoading();
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                view.showLoading();
            }

            @Override
            public void onSucc(Object o, String s, String s1, int i) {
                view.showCategories((ArrayList<ProductCategoryEntity>) o);
                view.showLoading();
            }
        });
    }
}
