/*
 * Plain public-field holders for the product page's uncached data: the price and ppid at the top,
 * with nested beans for city stock and deposit or appointment sales, rush buys, price tags, store
 * stock and repair points. Almost all fields are filled by parsing. The only logic is in a few
 * accessors that read back one or two fields.
 */
package com.ch999.product.data;

import java.util.List;

/** The uncached part of a product page: price, stock and the nearby stores. */
public class DetailNoCacheEntity {
    public String ppid;
    public String price;
    public ShopStockBean shopStock;
    public boolean isLocalCache;
    public long localRetrieveTime;
    public CityStockBean cityStock;
    public LimitBuyBean limitbuy;
    public ProductBuyTypeBean buyType;
    public MemberDiscountTagBean memberDiscountTag;
    public SpecialPriceBean specialPrice;
    public BrandServiceBoBean brandServiceBo;
    public MaintainStationBean maintainStation;
    /** The packages recommended with the product. */
    public List<com.ch999.jiujibase.data.ProductPackageBean> packages;
    public int cid;

    /** Stock in the city, with the deposit or appointment sale when one runs. */
    public static class CityStockBean {
        public boolean isIsDeposit;
        public boolean isInAppointTime;
        public DepositInfoBean depositInfo;
        public String depositToStartDis;
        public String depositToEndDis;
        public int appointCount;
        public String onSaleTimeText;
        public String productLabelBookingMsg;

        /**
         * True for either a deposit sale or an appointment window; when both flags are false, the
         * sale counts as a normal one.
         */
        public boolean isDepositOrAppointment() {
            return isIsDeposit || isInAppointTime;
        }

        public static class DepositInfoBean {
            public String title;
            public String titleUrl;
            public String money;
            public String total;
            public String onHandPrice;
            public String originalPrice;
            public String vipDepositIcon;
            public boolean isHidePrice;
        }
    }

    /** A rush buy: statusCode 1 before it starts; the times are seconds still to go. */
    public static class LimitBuyBean {
        public String id;
        public boolean setLimit;
        public String marketPrice;
        public String oldOriginalPrice;
        public int statusCode;
        public String toStartTime;
        public String toEndTime;

        /**
         * Reads the setLimit flag through the is-prefixed getter form.
         */
        public boolean isSetLimit() {
            return setLimit;
        }
    }

    public static class MemberDiscountTagBean {
        /**
         * All the colours here are held as text, not as parsed colour ints.
         */
        public boolean isDisplay;
        public String text;
        public String textColor;
        public String startColor;
        public String endColor;
    }

    public static class SpecialPriceBean {
        public boolean isSpecialPrice;
        public String specialPrice;
        public String realNameText;

        public boolean checkIsSpecialPrice() {
            return isSpecialPrice;
        }
    }

    /** The price after coupons and promotions ("到手价"). */
    public static class DiscountAfterPriceBean {
        public String price;
        public String text;

        /**
         * Null and an empty string both count as no price. A price of only spaces still counts as
         * data.
         */
        public boolean isDataEmpty() {
            return price == null || price.isEmpty();
        }
    }

    public static class ShopStockBean {
        /**
         * Has no default, so it is null until it is set; unlike the stock lists in
         * ProDetailStockStore, it does not start as an empty list.
         */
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
