package com.ch999.product.data;

import java.util.List;

/** The ranking block inserted into the search list. */
public class LeaderBoard {
    public String title;
    public List<ProducListSearchEntity.ProductBean.PorductListEntity> list;

    public boolean isDataNotEmpty() {
        return list != null && !list.isEmpty();
    }
}
