/*
 * Plain data holder for a product's buy types, with no logic: a tab-visibility flag and a list of
 * items. Each item can carry a trade-in block, which nests ordered lists of step entries and
 * formula entries. Any field that is not set keeps its Java default, which is null for strings and
 * lists and false or 0 for the flags and type.
 */
package com.ch999.product.data;

import java.util.List;

/** How a product can be bought: directly or as a trade-in, each a tab of the price floor. */
public class ProductBuyTypeBean {
    public boolean shouldShowBuyTypeTab;
    public List<ItemBean> itemList;

    public static class ItemBean {
        public int type;
        public boolean isTradeIn;
        public String title;
        public String tabLabelImg;
        public TradeInBean tradeIn;
        public String estimatedPriceNote;
        public String estimatedPriceNoteLink;
        public String activityBannerImg;
    }

    /**
     * Steps and items are separate lists, and each keeps the order in which its entries were
     * added, so any display built from them follows that order.
     */
    public static class TradeInBean {
        public String tag;
        public String estimatedPriceText;
        public String title;
        public List<StepItem> steps;
        public List<FormulaItem> items;
        public String buttonTitle;
        public String link;

        public static class StepItem {
            public String stepNo;
            public String title;
            public String subTitle;
        }

        public static class FormulaItem {
            public String symbol;
            public String valueText;
            public String label;
            public String suffix;
            public String suffixColor;
            public String link;
        }
    }
}
