/*
 * Holds one search-list ad. A product ad, marked by advPro, carries a Sku whose price and status
 * other code can fill in.
 */
package com.ch999.product.data;

/** An ad of the search list; product ads (advPro) carry a SKU. */
public class SearchAdvertiseBean {
    public boolean advPro;
    public String ppid;
    public String imagePath;
    public String link;
    public Sku sku;

    public boolean isAdvPro() {
        return advPro;
    }

    public String getPpid() {
        return ppid;
    }

    public Sku getSku() {
        return sku;
    }

    /**
     * Its setter replaces the status object with the one passed in.
     */
    public static class Sku {
        public String ppid;
        public String name;
        public String price;
        public ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean productStatusV2;

        public String getPpid() {
            return ppid;
        }

        public void setProductStatusV2(ProducListSearchEntity.ProductBean.PorductListEntity.ProductStatusBean status) {
            this.productStatusV2 = status;
        }
    }
}
