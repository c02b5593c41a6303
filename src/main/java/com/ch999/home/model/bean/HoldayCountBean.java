package com.ch999.home.model.bean;

import org.json.JSONObject;

/** Countdown to a holiday shown on the home page. */
public class HoldayCountBean {
    public String title;
    public int days;

    public HoldayCountBean(JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        title = json.optString("title");
        days = json.optInt("days");
    }
}
