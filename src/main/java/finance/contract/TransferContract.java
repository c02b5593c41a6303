package finance.contract;

import android.content.Context;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.jiujibase.util.ActivityJsonCallback;

public interface TransferContract {

    interface TransferView extends BaseView<TransferContract.TransferPresenter> {

        void showAccount(String account);

        void showLoading();

        void hideLoading();

        void showError(String msg);

    }

    interface TransferPresenter extends BasePresenter {

        /**
         * Every value, the amount included, is passed as a string.
         */
        void transfer(Context context, String amount, String userId, String password, String accountId, String orderNo, String companyId);

        void loadCode(Context context, String mobile);

    }

    interface TransferCallback {

        /**
         * Requests a verification code for the mobile number. The reply arrives through the
         * callback.
         */
        void onCode(Context context, String mobile, ActivityJsonCallback<String> callback);

        /**
         * Takes the mobile number and code as well, which the presenter's transfer does not.
         */
        void onTransfer(Context context, String mobile, String code, String amount, String userId, String password, String accountId, ActivityJsonCallback<String> callback);

    }

}
