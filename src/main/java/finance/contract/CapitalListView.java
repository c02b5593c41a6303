/*
 * View that shows a list of CapitalData or an error message.
 */
package finance.contract;

import com.ch999.finance.data.CapitalData;

import java.util.List;

public interface CapitalListView {
    void showError(String msg);

    void showCapitals(List<CapitalData> data);
}
