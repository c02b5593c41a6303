/*
 * Turns a JSON array of bottom-tab entries into TabbarBean objects, one per element, each with a
 * title, an icon, a selected icon and a link as strings.
 */
package com.ch999.home.model.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A bottom tab-bar entry the floor page asks for. */
public class TabbarBean {
    public String title;
    public String icon;
    public String selectedIcon;
    public String link;

    public TabbarBean(JSONObject json) {
        // A null element becomes an empty object, so the result always has as many entries as the
        // array. Missing keys give empty strings, and a null array gives an empty list.
        if (json == null) {
            json = new JSONObject();
        }
        title = json.optString("title");
        icon = json.optString("icon");
        selectedIcon = json.optString("selectedIcon");
        link = json.optString("link");
    }

    public static List<TabbarBean> getList(JSONArray array) {
        List<TabbarBean> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(new TabbarBean(array.optJSONObject(i)));
            }
        }
        return list;
    }
}
