package com.ch999.product.data;

import java.util.List;

/** The uncached part of a product page: price, stock and the nearby stores. */
public class DetailNoCacheEntity {
    public String ppid;
    public String price;
    public ShopStockBean shopStock;
    public boolean isLocalCache;
    public long localRetrieveTime;

    public static class ShopStockBean {
        public List<ShopListBean> list;

        public static class ShopListBean {
            public String id;
            public String name;
            public String distance;
            public String statusText;
            public String stockText;
            public int status;
            public String openTime;
            public String realMachineImg;
            public boolean isHideShopOpenTimeSwitch;
            public com.ch999.jiujibase.data.StoreOpenState businessStatus;
            public com.ch999.jiujibase.data.DeliveryTimeInfo deliveryTimeInfo;
        }
    }

    /** The brand's own (factory) service point shown in the repair-points floor. */
    public static class BrandServiceBoBean {
        public String name;
        public String url;
        public String maintenanceLink;
        public String moreStationLink;
    }

    /** The nearest repair station shown in the repair-points floor. */
    public static class MaintainStationBean {
        public int id;
        public String name;
        public String position;
        public String realPosition;
        public String distance;
        public String openTime;
        public String phone;
        public String backupPhone;
        public String goHere;
        public String moreStationLink;
        public com.ch999.jiujibase.data.StoreOpenState businessStatus;
    }
}
