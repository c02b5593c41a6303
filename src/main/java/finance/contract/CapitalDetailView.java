/*
 * View that receives one CapitalDetailData record to display.
 */
package finance.contract;

import com.ch999.finance.data.CapitalDetailData;

public interface CapitalDetailView {
    void showCapitalDetail(CapitalDetailData data);
}
