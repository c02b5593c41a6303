/*
 * Holds the search-list top ad image and its tabs; each tab keeps a selected flag that callers
 * change through setSelected.
 */
package com.ch999.product.data;

import java.util.List;

/** The ad above the search list, with its tabs. */
public class ProductSearchTopAdBean {
    public String imagePath;
    public List<TabBean> tabs;

    public List<TabBean> getTabs() {
        return tabs;
    }

    public static class TabBean {
        public String name;
        public String link;
        public boolean selected;

        /**
         * The setter changes only this tab, so keeping a single selected tab is up to the caller.
         */
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
