package com.ch999.order.model.bean;

import java.io.Serializable;

/** What submitting an evaluation answers: the points it earned. */
public class EvaluateResultBean implements Serializable {
    private int points;
    private String rewardTips;

    public int getPoints() {
        return points;
    }

    public String getRewardTips() {
        return rewardTips;
    }
}
