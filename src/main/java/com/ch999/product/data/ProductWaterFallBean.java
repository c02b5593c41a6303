package com.ch999.product.data;


/** One product of the recommendation waterfall. */
public class ProductWaterFallBean {
    public String ppid;
    public String name;
    public String price;
    public String imagePath;
    public boolean isDajiangProduct;

    public String getPpid() {
        return ppid;
    }
}
