package com.ch999.imjiuji.realm.object;

import java.io.Serializable;

/**
 * A product card of a chat; ppid is set to the uqId it is cached under.
 */
public class IMProductDataBean implements Serializable {
    private String ppid;
    private String uqId;
    private String name;
    private double price;

    public String getPpid() {
        return ppid;
    }

    public void setPpid(String ppid) {
        this.ppid = ppid;
    }

    public String getUqId() {
        return uqId;
    }

    public void setUqId(String uqId) {
        this.uqId = uqId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
