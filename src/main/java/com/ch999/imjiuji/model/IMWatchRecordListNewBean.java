/*
 * Holds one page of browsing records: the total count, the page number and the records of that
 * page, each a Record with ppid, name, price and time. Data only; nothing checks that the list
 * size fits any page size.
 */
package com.ch999.imjiuji.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's browsing history, for the chat's product picker.
 */
public class IMWatchRecordListNewBean implements Serializable {
    private int total;
    private int pageNo;
    /**
     * Null until set; getList returns this same list object.
     */
    private List<IMWatchRecordListNewBean.Record> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public List<IMWatchRecordListNewBean.Record> getList() {
        return list;
    }

    public void setList(List<IMWatchRecordListNewBean.Record> list) {
        this.list = list;
    }

    public static class Record implements Serializable {
        /**
         * Held as a String, not a number.
         */
        private String ppid;
        private String name;
        private double price;
        /**
         * Kept as a String exactly as it was set, with no parsing or time zone applied.
         */
        private String time;

        public String getPpid() {
            return ppid;
        }

        public void setPpid(String ppid) {
            this.ppid = ppid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
