/*
 * Holds two independent collapse flags, one for content and one for title. Both start false, so a
 * new instance means nothing is collapsed.
 */
package com.ch999.product.detail.staffmode.model.data;

/**
 * 首页搜索商品的折叠状态
 */
public class HomeSearchProductCollapsibleData {

    private boolean contentCollapse;
    private boolean titleCollapse;

    public boolean isContentCollapse() {
        return contentCollapse;
    }

    public void setContentCollapse(boolean contentCollapse) {
        this.contentCollapse = contentCollapse;
    }

    public boolean isTitleCollapse() {
        return titleCollapse;
    }

    public void setTitleCollapse(boolean titleCollapse) {
        this.titleCollapse = titleCollapse;
    }
}
