/*
 * Declares the callback through which a trade-in floor hands its host the tapped trade-in entry.
 */
package com.ch999.home.holder;

import com.ch999.home.model.bean.RecycleFloorBean;

/** The trade-in floor. */
public class HomeRecycleTradeInHolder {
    public interface OnTradeInListener {
        void onTradeInClick(RecycleFloorBean.RankVOBean.TradeInBean bean);
    }
}
