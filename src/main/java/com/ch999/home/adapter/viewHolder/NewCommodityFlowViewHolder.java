package com.ch999.home.adapter.viewHolder;

import com.ch999.home.model.bean.HomeStyleBean;

import java.util.List;

/** The commodity feed rows; they report clicks, exposure and closing to the host. */
public class NewCommodityFlowViewHolder {
    public interface OnFlowListener {
        void onLabelClick(int index, String tag);

        void onTagClick(String tag, String lable);

        void onFloorClick(HomeStyleBean bean);

        void onFloorExposure(HomeStyleBean bean);

        void updateStyleList(List<HomeStyleBean> list);

        void onStyleClose(int adapterPosition);
    }
}
