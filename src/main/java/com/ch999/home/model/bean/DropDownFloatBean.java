/*
 * Builds the pull-down image's data from a JSON object and exposes it read-only; there are no
 * setters, so getBean is the only way the three fields get filled.
 */
package com.ch999.home.model.bean;

import org.json.JSONObject;

/** The "second floor" image behind the pull-down header: its link, image and size "w,h". */
public class DropDownFloatBean {
    private String link;
    private String image;
    private String size;

    /**
     * A null object gives null. A present object with keys missing gives empty strings, because
     * optString defaults to "", so callers see empty values rather than null fields.
     */
    public static DropDownFloatBean getBean(JSONObject json) {
        if (json == null) {
            return null;
        }
        DropDownFloatBean bean = new DropDownFloatBean();
        bean.link = json.optString("link");
        bean.image = json.optString("image");
        bean.size = json.optString("size");
        return bean;
    }

    public String getLink() {
        return link;
    }

    public String getImage() {
        return image;
    }

    public String getSize() {
        return size;
    }
}
