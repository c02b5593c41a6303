/*
 * Contract for consume and payment records. The presenter has one no-argument load for each kind.
 * The callback returns each as an ArrayList of ConsumeRecordEntity or PaymentRecordEntity, and the
 * view shows either list or an error.
 */
package finance.contract;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.finance.data.ConsumeRecordEntity;
import com.ch999.finance.data.PaymentRecordEntity;
import com.ch999.jiujibase.util.ActivityJsonCallback;

import java.util.ArrayList;

public interface RecordContract {

    interface RecordView extends BaseView<RecordContract.RecordPresenter> {

        void showConsumeRecords(ArrayList<ConsumeRecordEntity> data);

        void showPaymentRecords(ArrayList<PaymentRecordEntity> data);

        /**
         * One error path serves both record kinds.
         */
        void showError(String msg);

    }

    interface RecordPresenter extends BasePresenter {

        void loadConsumeRecords();

        void loadPaymentRecords();

    }

    interface RecordCallback {

        void onConsumeRecords(ActivityJsonCallback<ArrayList<ConsumeRecordEntity>> callback);

        void onPaymentRecords(ActivityJsonCallback<ArrayList<PaymentRecordEntity>> callback);

    }

}
