/*
 * Contract for the current bill screen: loadBill takes an int type and submitBills takes an array
 * of bill ids. The callback mirrors both, returning a CurrentBillEntity for loading and a String
 * for submitting. The view shows the bill, an empty state, messages or errors.
 */
package finance.contract;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.finance.data.CurrentBillEntity;
import com.ch999.jiujibase.util.ActivityJsonCallback;

public interface CurrentBillContract {

    interface CurrentBillView extends BaseView<CurrentBillContract.CurrentBillPresenter> {
        void showBill(CurrentBillEntity data);

        void showEmpty();

        void showMessage(String msg);

        void showError(String msg);
    }

    interface CurrentBillPresenter extends BasePresenter {

        void loadBill(int type);

        /**
         * 提交账单
         */
        void submitBills(String[] ids);
    }

    interface CurrentBillCallback {

        void onLoad(int type, ActivityJsonCallback<CurrentBillEntity> callback);

        /**
         * 提交选中账单
         */
        void onSubmit(String[] ids, ActivityJsonCallback<String> callback);

    }

}
