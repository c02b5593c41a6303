/*
 * Holds a store's stock lines together with a flag for whether they are expanded, and exposes them
 * through getters and setters over public fields. stockInfo starts as an empty list, so a new
 * store reads as having no lines rather than null, though setStockInfo can still store null.
 */
package com.ch999.product.data;

import java.util.ArrayList;
import java.util.List;

/** A store with its stock lines; areaStockExpand marks them shown. */
public class ProDetailStockStore {
    public String areaId;
    public String name;
    public List<ProDetailStockInfo> stockInfo = new ArrayList<>();
    public boolean areaStockExpand;

    public List<ProDetailStockInfo> getStockInfo() {
        return stockInfo;
    }

    public void setStockInfo(List<ProDetailStockInfo> stockInfo) {
        this.stockInfo = stockInfo;
    }

    public boolean getAreaStockExpand() {
        return areaStockExpand;
    }

    public void setAreaStockExpand(boolean areaStockExpand) {
        this.areaStockExpand = areaStockExpand;
    }
}
