/*
 * Describes where a located point falls: the area it lies in, a fallback area, a summary of the
 * nearest store and the popUp flag. The outer class is read-only, and the nested types have only a
 * few setters. The nested types are static, so serializing one does not pull in an enclosing
 * instance.
 */
package com.ch999.jiujibase.data;

import java.io.Serializable;
import java.util.List;

/**
 * The city for a located point: its area, the default area, the nearest store and whether the
 * app should offer to switch city.
 */
public class LocationCity implements Serializable {
    private AreaBean area;
    private AreaBean defaultArea;
    private StoreInfo storeSimInfo;
    private boolean popUp;

    public AreaBean getArea() {
        return area;
    }

    public AreaBean getDefaultArea() {
        return defaultArea;
    }

    public StoreInfo getStoreSimInfo() {
        return storeSimInfo;
    }

    public boolean getPopUp() {
        return popUp;
    }

    public static class AreaBean implements Serializable {
        private int provinceId;
        private String provinceName;
        private int cityId;
        private String cityName;
        private int countyId;
        private String countyName;
        private boolean hasShop;
        /**
         * Coordinates are kept as the strings received. lat and lng are the only AreaBean fields
         * with setters, so a caller can overwrite the position while the ids and names stay fixed.
         */
        private String lat;
        private String lng;

        public int getProvinceId() {
            return provinceId;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public int getCountyId() {
            return countyId;
        }

        public String getCountyName() {
            return countyName;
        }

        public boolean isHasShop() {
            return hasShop;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLng() {
            return lng;
        }

        public void setLng(String lng) {
            this.lng = lng;
        }
    }

    public static class StoreInfo implements Serializable {
        private String name;
        private int cityId;
        private String cityName;
        /**
         * Returned as stored, so it may be null.
         */
        private List<String> tagList;
        /**
         * May be null. The DeliveryTimeInfo buildSpan extension turns null or empty text into
         * null, and colours the text #FE5400 when textColor cannot be parsed.
         */
        private DeliveryTimeInfo deliveryTimeInfo;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCityId() {
            return cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public List<String> getTagList() {
            return tagList;
        }

        public DeliveryTimeInfo getDeliveryTimeInfo() {
            return deliveryTimeInfo;
        }
    }
}
