/*
 * Contract for the nearby shop list: the presenter loads or refreshes with a Context, and the
 * callback returns String results for both. The view shows a list of NearShopData plus loading,
 * error and message states.
 */
package finance.contract;

import android.content.Context;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.cart.model.NearShopData;
import com.ch999.jiujibase.util.ActivityJsonCallback;

import java.util.List;

/**
 * 附近店铺列表
 */
public interface NearShopContract {

    interface NearShopView extends BaseView<NearShopContract.NearShopPresenter> {
        void showShops(List<NearShopData> data);
        void showLoading();
        void hideLoading();
        void showError(String err);
        void showMessage(String msg);

    }

    interface NearShopPresenter extends BasePresenter {
        void loadShops(Context context);

        void refresh(Context context);

    }

    interface NearShopCallback {
        /**
         * The result is a String while showShops takes a List of NearShopData, so a conversion
         * sits between them.
         */
        void onLoad(Context context, ActivityJsonCallback<String> callback);

        void onRefresh(Context context, ActivityJsonCallback<String> callback);

    }

}
