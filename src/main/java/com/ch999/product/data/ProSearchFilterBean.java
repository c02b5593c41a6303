/*
 * Holds the search filters as private fields behind accessors. searchType starts as "1", and the
 * shop, ppid, city and stock ids start as empty text, so none of them reads as null before it is
 * set.
 */
package com.ch999.product.data;

import java.util.List;

/**
 * The search list's request filters besides the key: search type ("1" new, "3" second-hand
 * models), model ids (hspid), sub-category, shop, city, stock and in-stock flag.
 */
public class ProSearchFilterBean {
    private String searchType = "1";
    /**
     * hspid has no default and stays null until it is set; subCategoryId and inStock start at 0.
     */
    private List<String> hspid;
    private int subCategoryId;
    private String shopId = "";
    private String ppid = "";
    private String cityId = "";
    private String stockId = "";
    private int inStock;

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public List<String> getHspid() {
        return hspid;
    }

    public void setHspid(List<String> hspid) {
        this.hspid = hspid;
    }

    public int getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(int subCategoryId) {
        this.subCategoryId = subCategoryId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    /**
     * ppid, cityId, stockId and inStock have getters only, so within this class they keep their
     * starting values.
     */
    public String getPpid() {
        return ppid;
    }

    public String getCityId() {
        return cityId;
    }

    public String getStockId() {
        return stockId;
    }

    public int getInStock() {
        return inStock;
    }
}
