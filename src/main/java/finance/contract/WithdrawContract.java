/*
 * Contract for withdrawing money: the presenter loads the account and sends or verifies an SMS
 * code. It withdraws an amount given user id, customer id, money, SMS code and bind id. The
 * callback has matching steps, each returning a String through ActivityJsonCallback. The view
 * shows the amount, loading, failures, toasts, results and errors.
 */
package finance.contract;

import android.content.Context;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.jiujibase.util.ActivityJsonCallback;

public interface WithdrawContract {

    interface WithdrawView extends BaseView<WithdrawContract.WithdrawPresenter> {

        void showAmount(String amount);

        void showLoading();

        void hideLoading();

        void showFailure(String msg);

        void showToast(String msg);

        void showResult(String msg);

        void showError(String msg);

    }

    interface WithdrawPresenter extends BasePresenter {

        void loadAccount(Context context, String userId);

        void verifyCode(Context context, String userId, String mobile);

        void withdraw(Context context, String userId, String customerId, String money, String smsCode, String bindId);

        void sendCode(Context context, String userId);

    }

    interface WithdrawCallback {

        void onAccount(Context context, String userId, ActivityJsonCallback<String> callback);

        /**
         * The callback keys the code send by mobile number, while the presenter's sendCode takes a
         * user id.
         */
        void onCode(Context context, String mobile, ActivityJsonCallback<String> callback);

        void onVerify(Context context, String userId, String smsCode, ActivityJsonCallback<String> callback);

        void onWithdraw(Context context, String userId, String customerId, String money, String smsCode, String bindId, ActivityJsonCallback<String> callback);

    }

}
