/*
 * Holds a list of coupons with a separate total. Each ListBean carries the coupon's identifiers,
 * its display values as text, the user's receive flag, an optional IntegralCoupon holder and a
 * ShareInfo from the base library. MemberExchangeCouponBean reuses ListBean for coupons taken with
 * points, so changes here reach that list too. All members are plain getters and setters that
 * store values unchecked.
 */
package com.ch999.user.model;

import java.io.Serializable;
import java.util.List;
import com.ch999.jiujibase.data.ShareInfo;

/**
 * The user's coupons of one state.
 */
public class MyCouponListBean implements Serializable {
    /**
     * Set on its own and not derived from list.size().
     */
    private int total;
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One coupon; integral coupons carry what cancelling their exchange needs.
     */
    public static class ListBean implements Serializable {
        /**
         * confId is an int while code and ruleCode are strings; none of them is checked or parsed
         * here.
         */
        private int confId;
        private String code;
        private String ruleCode;
        private String name;
        /**
         * price and limitPrice are text, so any arithmetic on them needs the caller to parse them
         * first.
         */
        private String price;
        private String limitPrice;
        /**
         * The end time is text; no date parsing happens here.
         */
        private String endTime;
        /**
         * A primitive boolean, so an unset value reads false.
         */
        private boolean userReceive;
        /**
         * May be null, so check it before reading id, ruleCode or couponMa.
         */
        private IntegralCoupon integralCoupon;
        private ShareInfo shareInfo;

        public int getConfId() {
            return confId;
        }

        public void setConfId(int confId) {
            this.confId = confId;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getRuleCode() {
            return ruleCode;
        }

        public void setRuleCode(String ruleCode) {
            this.ruleCode = ruleCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getLimitPrice() {
            return limitPrice;
        }

        public void setLimitPrice(String limitPrice) {
            this.limitPrice = limitPrice;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public boolean isUserReceive() {
            return userReceive;
        }

        public void setUserReceive(boolean userReceive) {
            this.userReceive = userReceive;
        }

        public IntegralCoupon getIntegralCoupon() {
            return integralCoupon;
        }

        public void setIntegralCoupon(IntegralCoupon integralCoupon) {
            this.integralCoupon = integralCoupon;
        }

        public ShareInfo getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(ShareInfo shareInfo) {
            this.shareInfo = shareInfo;
        }

        /**
         * The points exchange behind a coupon.
         */
        public static class IntegralCoupon implements Serializable {
            private int id;
            /**
             * A ruleCode of its own, separate from the outer ListBean's ruleCode; nothing here
             * keeps the two equal.
             */
            private String ruleCode;
            private String couponMa;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getRuleCode() {
                return ruleCode;
            }

            public void setRuleCode(String ruleCode) {
                this.ruleCode = ruleCode;
            }

            public String getCouponMa() {
                return couponMa;
            }

            public void setCouponMa(String couponMa) {
                this.couponMa = couponMa;
            }
        }
    }
}
