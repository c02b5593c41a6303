/*
 * Read-only result of a place lookup: the point's own address plus a list of Poi entries, each
 * with a name, address and coordinates. The list is returned as stored and may be null.
 */
package com.ch999.jiujibase.data;

import java.io.Serializable;
import java.util.List;

/**
 * Places around a point: its own address and the points of interest nearby.
 */
public class MapPoiEntity implements Serializable {
    private String address;
    private List<Poi> pois;

    public String getAddress() {
        return address;
    }

    public List<Poi> getPois() {
        return pois;
    }

    public static class Poi implements Serializable {
        private String name;
        private String address;
        /**
         * Coordinates stay strings, as received.
         */
        private String lat;
        private String lng;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }
}
