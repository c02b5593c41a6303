/*
 * Contract for a shop screen: the presenter loads a shop by id and saves it with a bank code. The
 * callback mirrors both with String results through ActivityJsonCallback. The view shows loading,
 * the name, the address or errors.
 */
package finance.contract;

import android.content.Context;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.jiujibase.util.ActivityJsonCallback;

public interface ShopContract {

    interface ShopView extends BaseView<ShopContract.ShopPresenter> {

        void showLoading();

        void hideLoading();

        void showName(String name);

        void showAddress(String address);

        void showError(String msg);

    }

    interface ShopPresenter extends BasePresenter {

        void loadShop(Context context, String shopId);

        void saveShop(Context context, String shopId, String bankCode);

    }

    interface ShopCallback {

        void onLoad(Context context, String shopId, ActivityJsonCallback<String> callback);

        void onSave(Context context, String shopId, String bankCode, ActivityJsonCallback<String> callback);

    }

}
