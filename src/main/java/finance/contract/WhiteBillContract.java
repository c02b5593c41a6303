/*
 * Contract for a bill list: loadBills takes no arguments, the callback returns an ArrayList of
 * WhiteBillEntity through ActivityJsonCallback, and the view shows that list.
 */
package finance.contract;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.finance.data.WhiteBillEntity;
import com.ch999.jiujibase.util.ActivityJsonCallback;

import java.util.ArrayList;

/**
 * 白条账单
 */
public interface WhiteBillContract {

    interface WhiteBillView extends BaseView<WhiteBillContract.WhiteBillPresenter> {

        void showBills(ArrayList<WhiteBillEntity> data);

    }

    interface WhiteBillPresenter extends BasePresenter {

        void loadBills();

    }

    interface WhiteBillCallback {

        void onLoad(ActivityJsonCallback<ArrayList<WhiteBillEntity>> callback);

    }

}
