package com.ch999.jiujibase.data;

import java.io.Serializable;

/** What buying an order again answers: the cart entries it made and the page to go on to. */
public class OrderRebuyData implements Serializable {
    private String basketIds;
    private String url;

    public String getBasketIds() {
        return basketIds;
    }

    public String getUrl() {
        return url;
    }
}
