package com.ch999.home.model.bean;

import org.json.JSONObject;

/** The "optimize" (selected goods) block of the home extras. */
public class HomeOptimizeBean {
    public String title;
    public String imagePath;
    public String link;

    private HomeOptimizeBean(JSONObject json) {
        title = json.optString("title");
        imagePath = json.optString("imagePath");
        link = json.optString("link");
    }

    /** Null when the text is not a JSON object. */
    public static HomeOptimizeBean getBean(String text) {
        try {
            return new HomeOptimizeBean(new JSONObject(text));
        } catch (Exception e) {
            return null;
        }
    }
}
