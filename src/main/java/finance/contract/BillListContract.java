/*
 * Contract for a bill list: refresh takes no arguments, the callback returns an ArrayList of
 * AllBillEntity through ActivityJsonCallback, and the view shows that list.
 */
package finance.contract;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.finance.data.AllBillEntity;
import com.ch999.jiujibase.util.ActivityJsonCallback;

import java.util.ArrayList;

public interface BillListContract {

    interface BillListView extends BaseView<BillListContract.BillListPresenter> {

        void showBills(ArrayList<AllBillEntity> data);

    }

    interface BillListPresenter extends BasePresenter {

        void refresh();

    }

    interface BillListCallback {

        void onLoaded(ActivityJsonCallback<ArrayList<AllBillEntity>> callback);

    }

}
