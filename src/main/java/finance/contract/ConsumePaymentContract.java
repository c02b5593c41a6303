package finance.contract;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.finance.data.ConsumePaymentEntity;
import com.ch999.jiujibase.util.ActivityJsonCallback;

/**
 * Contract for paying a consumption bill.
 */
public interface ConsumePaymentContract {

    interface ConsumePaymentView extends BaseView<ConsumePaymentContract.ConsumePaymentPresenter> {

        void showPayment(ConsumePaymentEntity data);
    }

    interface ConsumePaymentPresenter extends BasePresenter {

        void pay(String pwd, String receiptId);
    }

    interface ConsumePaymentCallback {

        /**
         * Takes a user id and password, unlike pay, which takes a password and receipt id.
         */
        void onLoad(String userId, String password, ActivityJsonCallback<ConsumePaymentEntity> callback);
    }

}
