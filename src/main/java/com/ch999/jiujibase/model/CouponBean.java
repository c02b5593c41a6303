package com.ch999.jiujibase.model;

import java.io.Serializable;
import java.util.List;

/**
 * The coupons offered at checkout: the list and which code is chosen.
 */
public class CouponBean implements Serializable {
    private List<ListBean> list;
    private String selectCode;

    public List<ListBean> getList() {
        return list;
    }

    public String getSelectCode() {
        return selectCode;
    }

    /** One coupon: its code, title, amount and whether it is chosen or usable. */
    public static class ListBean implements Serializable {
        private String code;
        private String name;
        private String price;
        private boolean selected;
        private boolean enable;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public boolean isSelected() {
            return selected;
        }

        public boolean isEnable() {
            return enable;
        }
    }
}
