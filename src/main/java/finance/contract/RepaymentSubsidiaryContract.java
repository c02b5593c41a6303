/*
 * Contract for a repayment's itemized entries: the presenter loads by product id and payment id,
 * and the callback takes a user id and payment id. The callback returns an ArrayList of
 * RepaymentSubsidiaryEntity, which the view shows.
 */
package finance.contract;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.finance.data.RepaymentSubsidiaryEntity;
import com.ch999.jiujibase.util.ActivityJsonCallback;

import java.util.ArrayList;

/**
 * 还款明细契约类
 */
public interface RepaymentSubsidiaryContract {

    interface RepaymentSubsidiaryView extends BaseView<RepaymentSubsidiaryContract.RepaymentSubsidiaryPresenter> {

        void showSubsidiary(ArrayList<RepaymentSubsidiaryEntity> data);

    }

    interface RepaymentSubsidiaryPresenter extends BasePresenter {

        void loadSubsidiary(String productId, String paymentId);

    }

    interface RepaymentSubsidiaryCallback {

        void onLoad(String userId, String paymentId, ActivityJsonCallback<ArrayList<RepaymentSubsidiaryEntity>> callback);

    }

}
