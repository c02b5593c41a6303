/*
 * Reads a bargain's title, image, link and price from a JSON object. getBean is the only entry
 * point because the constructor is private.
 */
package com.ch999.home.model.bean;

import org.json.JSONObject;

/** The user's running bargain shown on the home page. */
public class MyBargainModelBean {
    public String title;
    public String imagePath;
    public String link;
    public String price;

    private MyBargainModelBean(JSONObject json) {
        title = json.optString("title");
        imagePath = json.optString("imagePath");
        link = json.optString("link");
        price = json.optString("price");
    }

    /**
     * Null input gives null. Missing keys give empty strings, and the price stays text.
     */
    public static MyBargainModelBean getBean(JSONObject json) {
        return json == null ? null : new MyBargainModelBean(json);
    }
}
