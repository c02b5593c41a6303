package com.ch999.home.model.bean;

import org.json.JSONObject;

/** A top float / top ad / shake ad of a floor page; level is a comma list of user levels. */
public class HomeTopFloatBean {
    private final String id;
    private final String title;
    private final String link;
    private final String imagePath;
    private final String level;

    public HomeTopFloatBean(JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        id = json.optString("id");
        title = json.optString("title");
        link = json.optString("link");
        imagePath = json.optString("imagePath");
        level = json.optString("level");
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getLevel() {
        return level;
    }
}
