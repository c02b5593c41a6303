package com.ch999.home.model.bean;

import org.json.JSONObject;

/** The topic float: a background image for the home page and its link. */
public class BgHomeModelBean {
    public String imagePath;
    public String link;
    public String bgColor;

    private BgHomeModelBean(JSONObject json) {
        imagePath = json.optString("imagePath");
        link = json.optString("link");
        bgColor = json.optString("bgColor");
    }

    public static BgHomeModelBean getBean(JSONObject json) {
        return json == null ? null : new BgHomeModelBean(json);
    }
}
