/*
 * Declares the bank card screen's view, presenter and callback. The presenter loads cards and
 * verifies a card from holder name, card number, ID and reserved phone. It then binds the card
 * with an added code. The callback mirrors these steps without a Context and returns results
 * through ActivityJsonCallback.
 */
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
         * Verifying sends an SMS code to the reserved phone; binding takes that code.
         */
        void bindCard(Context context, String userName, String cardNo, String creditID, String reservePhone, String code);

        void verifyCard(Context context, String userName, String cardNo, String creditID, String reservePhone);

    }

    interface BankCardCallback {

        /**
         * Delivers card data as UserBankData, while bind and verify return plain Strings.
         */
        void onCardData(ActivityJsonCallback<UserBankData> callback);

        /**
         * Takes the same fields as bindCard in the same order, with the result callback last.
         */
        void onBind(String userName, String cardNo, String creditID, String reservePhone, String code, ActivityJsonCallback<String> callback);

        void onVerify(String userName, String cardNo, String creditID, String reservePhone, ActivityJsonCallback<String> callback);

    }

}
