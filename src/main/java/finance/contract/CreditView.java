/*
 * View that shows CreditData or, on failure, a message.
 */
package finance.contract;

import com.ch999.finance.data.CreditData;

public interface CreditView {
    void showCredit(CreditData data);

    void onFail(String msg);
}
