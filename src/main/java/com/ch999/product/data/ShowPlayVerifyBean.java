package com.ch999.product.data;

/** The answer of the demo-device check: the goods number to play and the product's ppid. */
public class ShowPlayVerifyBean {
    public boolean newVersion;
    public String goodsNb;
    public String ppid;

    public boolean isNewVersion() {
        return newVersion;
    }

    public String getGoodsNb() {
        return goodsNb;
    }

    public String getPpid() {
        return ppid;
    }
}
