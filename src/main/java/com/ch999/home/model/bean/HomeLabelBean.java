/*
 * Turns a JSON array of tab objects into HomeLabelBean entries whose fields are read-only
 * afterwards. The index fields are static and mutable, so every caller shares one set of values.
 * -1 means no tab holds that list, and homeIndex starts at 0.
 */
package com.ch999.home.model.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A tab of the home page; the static indexes say which tab holds which special floor list. */
public class HomeLabelBean {
    public static int qianggouIndex = -1;
    public static int pintuanIndex = -1;
    public static int bargainIndex = -1;
    public static int homeIndex = 0;
    public static int toplineIndex = -1;
    public static int newProIndex = -1;

    private String id;
    private String title;
    private boolean noCache;
    private String tabKey;

    public static List<HomeLabelBean> getList(JSONArray array) {
        List<HomeLabelBean> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.optJSONObject(i);
                // Non-object entries are skipped, so the result can be shorter than the array and
                // list positions may not match array positions.
                if (json == null) {
                    continue;
                }
                HomeLabelBean bean = new HomeLabelBean();
                bean.id = json.optString("id");
                bean.title = json.optString("title");
                bean.noCache = json.optBoolean("noCache");
                bean.tabKey = json.optString("tabKey");
                list.add(bean);
            }
        }
        return list;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public boolean isNoCache() {
        return noCache;
    }

    public String getTabKey() {
        return tabKey;
    }
}
