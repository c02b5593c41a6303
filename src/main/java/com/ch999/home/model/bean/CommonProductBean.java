/*
 * Holds one floor item's text fields and its product status. The JSON constructor reads each
 * top-level field with optString, so a missing key becomes an empty string, while the status
 * strings fall back to null. The no-argument constructor leaves every field null. getList maps an
 * array to beans one for one, and getProductStatus never returns null.
 */
package com.ch999.home.model.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One item of a home floor (product, banner, icon, ad): read from the floor JSON, or by Gson.
 */
public class CommonProductBean {
    private String id;
    private String title;
    private String link;
    private String imagePath;
    private String bgColor;
    private String description;
    private String frequency;
    private String promotionTagImg;
    private String sellingPoint;
    private ProductStatus productStatus;

    public CommonProductBean() {
    }

    public CommonProductBean(JSONObject json) {
        if (json == null) {
            // A null object is read as an empty one, which gives a bean of empty strings and a
            // status of nulls.
            json = new JSONObject();
        }
        id = json.optString("id");
        title = json.optString("title");
        link = json.optString("link");
        imagePath = json.optString("imagePath");
        bgColor = json.optString("bgColor");
        description = json.optString("description");
        frequency = json.optString("frequency");
        promotionTagImg = json.optString("promotionTagImg");
        sellingPoint = json.optString("sellingPoint");
        JSONObject status = json.optJSONObject("productStatus");
        // The status is created on every JSON-built bean, so such a bean has a non-null status
        // even when the key is absent.
        productStatus = new ProductStatus();
        if (status != null) {
            // The null fallback keeps an absent status field null, unlike the top-level fields,
            // which become empty strings.
            productStatus.text = status.optString("text", null);
            productStatus.color = status.optString("color", null);
            productStatus.startColor = status.optString("startColor", null);
            productStatus.endColor = status.optString("endColor", null);
        }
    }

    public static List<CommonProductBean> getList(JSONArray array) {
        List<CommonProductBean> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // optJSONObject returns null for an element that is not an object, and the
                // constructor turns that into an empty bean. The list length therefore always
                // equals the array length.
                list.add(new CommonProductBean(array.optJSONObject(i)));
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

    public String getLink() {
        return link;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getDescription() {
        return description;
    }

    /** How long (ms) the same popup image stays hidden after it was shown. */
    public String getFrequency() {
        return frequency;
    }

    public String getPromotionTagImg() {
        return promotionTagImg;
    }

    public String getSellingPoint() {
        return sellingPoint;
    }

    public ProductStatus getProductStatus() {
        // A bean built by the no-argument constructor has a null status; a fresh empty status is
        // returned but not stored, so each such call gets a new instance.
        return productStatus == null ? new ProductStatus() : productStatus;
    }

    public static class ProductStatus {
        private String text;
        private String color;
        private String startColor;
        private String endColor;

        public String getText() {
            return text;
        }

        public String getColor() {
            return color;
        }

        public String getStartColor() {
            return startColor;
        }

        public String getEndColor() {
            return endColor;
        }
    }
}
