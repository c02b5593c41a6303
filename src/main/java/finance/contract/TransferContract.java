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
         * Binds a bank card: holder name, bank, ID number, bank code, card number and the SMS code.
         */
        void transfer(Context context, String name, String bankName, String idNum, String bankCode, String bankNum, String code);

        void loadCode(Context context, String mobile);

    }

    interface TransferCallback {

        /**
         * Requests a verification code for the mobile number. The reply arrives through the
         * callback.
         */
        void onCode(Context context, String mobile, ActivityJsonCallback<String> callback);

        /**
         * Takes the same values as the presenter's transfer.
         */
        void onTransfer(Context context, String name, String bankName, String idNum, String bankCode, String bankNum, String code, ActivityJsonCallback<String> callback);

    }

}
