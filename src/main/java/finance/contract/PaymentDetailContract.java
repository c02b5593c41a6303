/*
 * Contract for a payment detail screen: the callback returns a PaymentDetailEntity through
 * ActivityJsonCallback, and the view shows that detail or an error message.
 */
package finance.contract;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.finance.data.PaymentDetailEntity;
import com.ch999.jiujibase.util.ActivityJsonCallback;

/**
 * 消费明细契约类
 */
public interface PaymentDetailContract {

    interface PaymentDetailView extends BaseView<PaymentDetailContract.PaymentDetailPresenter> {

        void showDetail(PaymentDetailEntity data);

        void showError(String msg);

    }

    interface PaymentDetailPresenter extends BasePresenter {

        /**
         * Takes the order id, as the callback's onLoad does.
         */
        void loadDetail(String orderId);
    }

    interface PaymentDetailCallback {

        void onLoad(String orderId, ActivityJsonCallback<PaymentDetailEntity> callback);

    }

}
