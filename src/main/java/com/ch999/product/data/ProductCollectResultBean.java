package com.ch999.product.data;

/** The answer of collecting products; localPPid is the ppid the request was for. */
public class ProductCollectResultBean {
    public boolean collected;
    public String localPPid;

    public String getLocalPPid() {
        return localPPid;
    }

    public void setLocalPPid(String localPPid) {
        this.localPPid = localPPid;
    }
}
