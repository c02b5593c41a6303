/*
 * Contract for paying an order: pay takes an order id and a pay password, the callback receives
 * the same pair and returns a ConsumePaymentEntity, and the view displays that entity.
 */
package finance.contract;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.finance.data.ConsumePaymentEntity;
import com.ch999.jiujibase.util.ActivityJsonCallback;

public interface ConsumePaymentContract {

    interface ConsumePaymentView extends BaseView<ConsumePaymentContract.ConsumePaymentPresenter> {

        void showPayment(ConsumePaymentEntity data);
    }

    interface ConsumePaymentPresenter extends BasePresenter {

        void pay(String orderId, String payPassWord);
    }

    interface ConsumePaymentCallback {

        /**
         * Takes the order id and pay password, as pay does.
         */
        void onLoad(String orderId, String payPassWord, ActivityJsonCallback<ConsumePaymentEntity> callback);
    }

}
