package com.ch999.cart;

import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scorpio.mylib.utils.ImageLoader;

/**
 * How the cart shows a product's tip icon: the image of the tip JSON ("icon", or "image"), hidden
 * when there is none.
 */
public final class CartRules {
    private CartRules() {
    }

    public static void showTips(JsonObject json, ImageView ivTips) {
        String url = json == null ? null : text(json, "icon");
        if (url == null && json != null) {
            url = text(json, "image");
        }
        if (url == null || url.isEmpty()) {
            ivTips.setVisibility(View.GONE);
            return;
        }
        ivTips.setVisibility(View.VISIBLE);
        ImageLoader.load(url, ivTips);
    }

    private static String text(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
