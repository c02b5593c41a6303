/*
 * Turns a JSON array of flash-sale sessions into QiangGouBean entries, one per element. The time
 * and status fields stay unparsed text.
 */
package com.ch999.home.model.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A flash-sale session (date strip entry). */
public class QiangGouBean {
    public String id;
    public String title;
    public String time;
    public String status;

    public QiangGouBean(JSONObject json) {
        // A null element becomes an empty object, so that slot still yields an entry with empty
        // strings. The result length always matches the array, and a null array gives an empty
        // list.
        if (json == null) {
            json = new JSONObject();
        }
        id = json.optString("id");
        title = json.optString("title");
        time = json.optString("time");
        status = json.optString("status");
    }

    public static List<QiangGouBean> getList(JSONArray array) {
        List<QiangGouBean> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(new QiangGouBean(array.optJSONObject(i)));
            }
        }
        return list;
    }
}
