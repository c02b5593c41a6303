/*
 * Callback surface for a goods screen: verification data, goods info, or an exception on failure.
 */
package app.product;

import com.ch999.product.data.GoodsInfoApp;
import com.ch999.product.data.ShowPlayVerifyBean;

public interface GoodsPlayView {

    public void showPlayVerify(ShowPlayVerifyBean verifyBean);

    public void showGoodsInfo(GoodsInfoApp info);

    void onError(Exception e);
}
