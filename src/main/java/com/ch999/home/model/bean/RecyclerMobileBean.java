/*
 * Turns a JSON array of phones into RecyclerMobileBean entries, one per element. The name, image,
 * price and link all stay strings, so the price is never parsed into a number.
 */
package com.ch999.home.model.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A phone of the user's "my model" floor, with its trade-in price. */
public class RecyclerMobileBean {
    public String name;
    public String imagePath;
    public String price;
    public String link;

    public RecyclerMobileBean(JSONObject json) {
        // A null element becomes an empty object, so the list keeps one entry per array slot, with
        // empty strings for any missing key. A null array gives an empty list.
        if (json == null) {
            json = new JSONObject();
        }
        name = json.optString("name");
        imagePath = json.optString("imagePath");
        price = json.optString("price");
        link = json.optString("link");
    }

    public static List<RecyclerMobileBean> getList(JSONArray array) {
        List<RecyclerMobileBean> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(new RecyclerMobileBean(array.optJSONObject(i)));
            }
        }
        return list;
    }
}
