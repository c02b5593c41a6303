/*
 * Declares the card list screen's contract. The presenter loads the list and binds or unbinds a
 * card named by its bind id. The callback does the same, returning a List of BankCardEntity for
 * loading and a String for bind and unbind. The view shows the list plus loading, error, toast and
 * result states.
 */
package finance.contract;

import android.content.Context;

import com.ch999.finance.common.BasePresenter;
import com.ch999.finance.common.BaseView;
import com.ch999.finance.data.BankCardEntity;
import com.ch999.jiujibase.util.ActivityJsonCallback;

import java.util.List;

/**
 * 银行卡列表契约类
 */
public interface BankCardListContract {

    interface BankCardListView extends BaseView<BankCardListContract.BankCardListPresenter> {

        void showLoading();

        void hideLoading();

        void showError(String msg);

        void showToast(String msg);

        void showCards(List<BankCardEntity> data);

        void showResult(String msg);

    }

    interface BankCardListPresenter extends BasePresenter {

        void loadCards(Context context);

        void unbindCard(Context context, String bindId);

        void bindCard(Context context, String bindId);

    }

    interface BankCardListCallback {

        void onLoad(Context context, ActivityJsonCallback<List<BankCardEntity>> callback);

        void onUnbind(Context context, String bindId, ActivityJsonCallback<String> callback);

        void onBind(Context context, String bindId, ActivityJsonCallback<String> callback);

    }


}
