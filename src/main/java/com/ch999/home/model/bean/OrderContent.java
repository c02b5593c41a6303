/*
 * Turns a JSON array of orders into OrderContent entries, one per element, with every field kept
 * as a string.
 */
package com.ch999.home.model.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** An order shown on the home page's order floor. */
public class OrderContent {
    public String orderId;
    public String title;
    public String status;
    public String imagePath;
    public String link;

    public OrderContent(JSONObject json) {
        // optJSONObject returns null for a non-object slot, and that null becomes an empty object
        // here. Such an entry still exists with empty fields, so the list length equals the array
        // length. A null array gives an empty list.
        if (json == null) {
            json = new JSONObject();
        }
        orderId = json.optString("orderId");
        title = json.optString("title");
        status = json.optString("status");
        imagePath = json.optString("imagePath");
        link = json.optString("link");
    }

    public static List<OrderContent> getList(JSONArray array) {
        List<OrderContent> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(new OrderContent(array.optJSONObject(i)));
            }
        }
        return list;
    }
}
