package com.ch999.jiujibase.model;

import java.io.Serializable;
import java.util.List;

/**
 * Recommended products on the member centre, one page.
 */
public class UserCenterRecommendBean implements Serializable {
    private List<RecommendProductBean.ListBean> list;
    private boolean over;

    public List<RecommendProductBean.ListBean> getList() {
        return list;
    }

    public boolean isOver() {
        return over;
    }
}
