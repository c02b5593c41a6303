package com.ch999.live.bean;

/**
 * The outcome of claiming the limited coupons: clientStatus 2 already claimed, 4 failed, else claimed; tips to show.
 */
public class LiveLimitCouponResultBean {
    private String resultTips;
    private int clientStatus;

    public String getResultTips() {
        return resultTips;
    }

    public int getClientStatus() {
        return clientStatus;
    }
}
