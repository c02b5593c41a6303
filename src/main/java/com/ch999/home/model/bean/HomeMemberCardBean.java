package com.ch999.home.model.bean;

import org.json.JSONObject;

/** The member card block of the home extras. */
public class HomeMemberCardBean {
    public String level;
    public String title;
    public String link;

    private HomeMemberCardBean(JSONObject json) {
        level = json.optString("level");
        title = json.optString("title");
        link = json.optString("link");
    }

    /** Null when the text is not a JSON object. */
    public static HomeMemberCardBean parseJson(String text) {
        try {
            return new HomeMemberCardBean(new JSONObject(text));
        } catch (Exception e) {
            return null;
        }
    }
}
