/*
 * Declares the presenter, view and model roles for a product category screen. The view is tied to
 * its presenter through BaseView. Model requests return nothing and hand their results to an
 * ActivityJsonCallback. The view receives the top-level categories as an ArrayList and child data
 * as a single ProductChildEntity.
 */
package app.product;

import android.content.Context;

import com.ch999.jiujibase.util.ActivityJsonCallback;
import com.ch999.product.common.BaseView;
import com.ch999.product.data.ProductCategoryEntity;

import java.util.ArrayList;
import java.util.List;

public interface CategoryContract {

    interface CategoryPresenter {

        void loadCategories(Context context);

        void loadChildCategories(Context context);
    }


    interface CategoryView extends BaseView<CategoryPresenter> {

        void showLoading();

        void  hideLoading();

        void showCategories(ArrayList<ProductCategoryEntity> data);

        void showChildCategory(ProductCategoryEntity.ProductChildEntity data);
    }

    interface CategoryModel {

        void requestCategories(Context context, ActivityJsonCallback<List<ProductCategoryEntity>> callback);

        void requestChildCategory(Context context,ActivityJsonCallback<ProductCategoryEntity.ProductChildEntity> callback);
    }

}
