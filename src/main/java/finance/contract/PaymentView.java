/*
 * View typed to ReceiptPresenter that shows a tip, a warning or a money notice.
 */
package finance.contract;

import com.ch999.finance.common.BaseView;
import com.ch999.finance.presenter.ReceiptPresenter;

public interface PaymentView extends BaseView<ReceiptPresenter> {
    void showTip(String tips);

    void showWarning(String tips);

    void showNotice(String money);
}
