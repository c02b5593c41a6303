/*
 * Contract for one repayment's detail: the presenter loads by product id and payment id, the
 * callback takes a user id and payment id, and it returns a RepaymentDetailEntity for the view.
 */
package finance.contract;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.finance.data.RepaymentDetailEntity;
import com.ch999.jiujibase.util.ActivityJsonCallback;

/**
 * 还款明细契约类
 */
public interface RepaymentDetailContract {

    interface RepaymentDetailView extends BaseView<RepaymentDetailContract.RepaymentDetailPresenter> {

        void showDetail(RepaymentDetailEntity data);

    }

    interface RepaymentDetailPresenter extends BasePresenter {

        void loadDetail(String productId, String paymentId);

    }

    interface RepaymentDetailCallback {

        void onLoad(String userId, String paymentId, ActivityJsonCallback<RepaymentDetailEntity> callback);

    }

}
