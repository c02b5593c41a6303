package com.ch999.product.data;

/** The current (special) price of a ppid. */
public class SpaciaPriceEntity {
    public String ppid;
    public String price;

    public String getPpid() {
        return ppid;
    }

    /** Copies the price into an advertised SKU of the same ppid. */
    public void fill(SearchAdvertiseBean.Sku sku) {
        sku.price = price;
    }
}
