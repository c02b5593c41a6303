/*
 * Groups one day's demo-machine records. The date is fixed by the constructor and has no setter,
 * while the record list starts null and is attached with setRecordBeans. Each RecordBean ties a
 * duration to a store id and a product id.
 */
package com.ch999.jiujibase.data;

import java.io.Serializable;
import java.util.List;

/**
 * The demo-machine play records of one day: per product and store, how long it was shown (ms).
 */
public class ModelMachineRecordEntity implements Serializable {
    private String date;
    private List<RecordBean> recordBeans;

    public ModelMachineRecordEntity(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    public List<RecordBean> getRecordBeans() {
        return recordBeans;
    }

    public void setRecordBeans(List<RecordBean> recordBeans) {
        this.recordBeans = recordBeans;
    }

    public static class RecordBean implements Serializable {
        private String shopid;
        private String ppid;
        private long duration;

        public RecordBean(String shopId, String ppid, long duration) {
            this.shopid = shopId;
            this.ppid = ppid;
            this.duration = duration;
        }

        public String getShopid() {
            return shopid;
        }

        public String getPpid() {
            return ppid;
        }

        public long getDuration() {
            return duration;
        }

        /**
         * The ids are fixed at construction, and only the duration can change afterwards; for
         * example, it can go from 3000 to 5000 after two more seconds.
         */
        public void setDuration(long duration) {
            this.duration = duration;
        }
    }
}
