package finance.contract;

import android.content.Context;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.finance.data.UserBankData;
import com.ch999.jiujibase.util.ActivityJsonCallback;

/**
 * 银行卡相关契约类
 */
public interface BankCardContract {

    /**
     * View side of the bank card screen, bound to BankCardPresenter through BaseView.
     */
    interface BankCardView extends BaseView<BankCardContract.BankCardPresenter> {

        void showBankData(UserBankData data);

        void showFailure(String msg);

        void showLoading();

        void hideLoading();

        void showToast(String msg);

        void showResult(String msg);

    }

    interface BankCardPresenter extends BasePresenter {

        void loadCards(Context context);

        /**
         * Binding takes a zfId and mobile number, while verifying takes the SMS code instead.
         */
        void bindCard(Context context, String userId, String userName, String cardNo, String zfId, String mobile);

        void verifyCard(Context context, String userId, String userName, String cardNo, String smsCode);

    }

    /**
     * Data-layer calls that mirror the presenter methods without a Context and report through the
     * callback.
     */
    interface BankCardCallback {

        void onCardData(ActivityJsonCallback<UserBankData> callback);

        void onBind(String userId, String userName, String cardNo, String zfId, String mobile, ActivityJsonCallback<String> callback);

        void onVerify(String userId, String userName, String cardNo, String smsCode, ActivityJsonCallback<String> callback);

    }

}
