/*
 * Groups the view, presenter and callback interfaces for an account screen. The presenter takes
 * user actions with a Context and a user id. The callback delivers String results through
 * ActivityJsonCallback. The view shows loading, data, messages, errors, results or an empty state.
 */
package finance.contract;

import android.content.Context;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.jiujibase.util.ActivityJsonCallback;

public interface AccountContract {

    interface AccountView extends BaseView<AccountContract.AccountPresenter> {

        void showLoading();

        void hideLoading();

        void showData(Object data);

        void showMessage(String msg);

        void showError(String msg);

        /**
         * onFail and onSucc form a second outcome pair beside showError and showData, taking the
         * same argument types.
         */
        void onFail(String msg);
        void onSucc(Object data);

        void showResult(String msg);

        void showEmpty();

    }

    interface AccountPresenter extends BasePresenter {

        void loadAccount(Context context, String userId);

        /**
         * Verify and delete both take an SMS code, while update takes a password instead.
         */
        void verifyAccount(Context context, String userId, String smsCode);

        void updateAccount(Context context, String userId, String password);

        void deleteAccount(Context context, String userId, String smsCode);

    }

    interface AccountCallback {

        void onLoad(Context context, String userId, ActivityJsonCallback<String> callback);

        /**
         * Unlike onLoad, it takes no user id.
         */
        void onUpdate(Context context, ActivityJsonCallback<String> callback);

    }

}
