package com.ch999.order.model.bean;

import java.io.Serializable;

/** An entry of the order menu. */
public class OrderMoreMenuBean implements Serializable {
    private String name;
    private String link;

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
