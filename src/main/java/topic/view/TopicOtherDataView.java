/*
 * View extending CreditPrivilegeView that shows untyped other data and shop data as a
 * ShopOtherDataBean.
 */
package topic.view;

import com.ch999.baseres.CreditPrivilegeView;
import com.ch999.topic.model.ShopOtherDataBean;

public interface TopicOtherDataView extends CreditPrivilegeView{
    void showOtherData(Object data);
    void showShopData(ShopOtherDataBean bean);
}
