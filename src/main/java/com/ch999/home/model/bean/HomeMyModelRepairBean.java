package com.ch999.home.model.bean;

import org.json.JSONObject;

/** The repair-fault entry of the "my model" floor. */
public class HomeMyModelRepairBean {
    public String title;
    public String link;

    private HomeMyModelRepairBean(JSONObject json) {
        title = json.optString("title");
        link = json.optString("link");
    }

    /** Null when the text is not a JSON object. */
    public static HomeMyModelRepairBean getBean(String text) {
        try {
            return new HomeMyModelRepairBean(new JSONObject(text));
        } catch (Exception e) {
            return null;
        }
    }
}
