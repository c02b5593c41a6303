/*
 * Holds one number's top-up offer as a carrier name plus a list of nested PriceBean entries, each
 * a face value and the price charged for it; both classes are plain Serializable holders with
 * get/set pairs and no checks.
 */
package com.ch999.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * The phone top-up amounts offered for a number.
 */
public class RechargeListEntity implements Serializable {
    private String operator;
    private List<PriceBean> list;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public List<PriceBean> getList() {
        return list;
    }

    public void setList(List<PriceBean> list) {
        this.list = list;
    }

    /**
     * One amount and its price.
     */
    public static class PriceBean implements Serializable {
        /**
         * Face value and price are kept as strings, so any arithmetic on them needs parsing first.
         */
        private String faceValue;
        private String price;

        public String getFaceValue() {
            return faceValue;
        }

        public void setFaceValue(String faceValue) {
            this.faceValue = faceValue;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
