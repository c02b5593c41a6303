/*
 * Callback contract that hands shop detail and history results, untyped success values, and error
 * or failure text to an implementer.
 */
package shop.api;

import com.ch999.topic.model.ShopdetailData;

import java.util.List;

public interface ShopCallback {

    void onDataLoaded(Object shopDetailData);

    void onHistoryLoaded(List<ShopdetailData.HistoryBean> history);

    void showError(String message);

    void onSucc(Object isupport);

    void onFail(String content);
}
