/*
 * The home presenter's callback contract. Only onFail and onSuccess must be implemented; every
 * other method is an empty default, so a screen overrides only the replies it uses.
 */
package contract;

import com.ch999.home.model.bean.HomeStyleBean;
import com.ch999.home.model.bean.RecycleFloorBean;
import com.ch999.jiujibase.data.LocationCity;
import com.ch999.jiujibase.model.DialogBean;

import java.util.List;

/**
 * The home screens' view, as HomePresenter reports to it (each reply by its RESULT_CODE).
 */
public interface HomeView {
    void onFail(int code, String msg);

    /**
     * data is an untyped Object, so the implementer casts it according to code.
     */
    void onSuccess(int code, boolean flag, Object data);

    default void onBargainFail(String msg) {
    }

    default void onBargainResult(DialogBean dialogBean, String link) {
    }

    default void onTradeInFail(String msg) {
    }

    default void onTradeInLoaded(RecycleFloorBean.RankVOBean.TradeInBean tradeInBean) {
    }

    default void onLocationFail() {
    }

    default void onLocationLoaded(LocationCity city) {
    }

    default void onFloorListLoaded(List<HomeStyleBean> list) {
    }
}
