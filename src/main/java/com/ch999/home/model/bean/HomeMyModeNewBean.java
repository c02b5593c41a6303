/*
 * Maps each element of a JSON array to one entry holding a title, an image and a link. The coupon
 * flag is never read from JSON; it changes only through its setter and otherwise stays false.
 */
package com.ch999.home.model.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** An entry of the "my module" floors (styles 29 and 34). */
public class HomeMyModeNewBean {
    public String title;
    public String imagePath;
    public String link;
    private boolean showCouponFloor;

    public HomeMyModeNewBean(JSONObject json) {
        // A null element becomes an empty object, so every array slot yields an entry with empty
        // strings. The list length therefore equals the array length, and a null array gives an
        // empty list.
        if (json == null) {
            json = new JSONObject();
        }
        title = json.optString("title");
        imagePath = json.optString("imagePath");
        link = json.optString("link");
    }

    public static List<HomeMyModeNewBean> getList(JSONArray array) {
        List<HomeMyModeNewBean> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(new HomeMyModeNewBean(array.optJSONObject(i)));
            }
        }
        return list;
    }

    public boolean isShowCouponFloor() {
        return showCouponFloor;
    }

    public void setShowCouponFloor(boolean showCouponFloor) {
        this.showCouponFloor = showCouponFloor;
    }
}
