/*
 * Wraps a list of exchange codes, each with its code, name, end time as text and an int state.
 * Values are stored exactly as set, with no parsing of endTime and no range check on state.
 */
package com.ch999.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * The user's gift exchange codes.
 */
public class ExchangeCouponListBean implements Serializable {
    /**
     * Null until setList is called.
     */
    private List<ItemBean> list;

    public List<ItemBean> getList() {
        return list;
    }

    public void setList(List<ItemBean> list) {
        this.list = list;
    }

    /**
     * One exchange code.
     */
    public static class ItemBean implements Serializable {
        private String code;
        private String name;
        private String endTime;
        /**
         * An int with no named constants here; an unset state reads 0.
         */
        private int state;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
