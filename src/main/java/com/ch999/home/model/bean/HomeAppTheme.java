package com.ch999.home.model.bean;

import android.graphics.Color;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Colours and icons of the home top bar, each keyed by whether the bar lies over a banner (true:
 * light on the banner) or over the plain page (false). The app theme may override them.
 */
public class HomeAppTheme {
    private final Map<Boolean, Object> icLocation = new HashMap<>();
    private final Map<Boolean, Integer> colorTab = new HashMap<>();
    private final Map<Boolean, Integer> colorSearchBorder = new HashMap<>();
    private final Map<Boolean, String> icTabSelected = new HashMap<>();

    public HomeAppTheme() {
        icLocation.put(true, "");
        icLocation.put(false, "");
        colorTab.put(true, Color.WHITE);
        colorTab.put(false, Color.parseColor("#333333"));
        colorSearchBorder.put(true, Color.WHITE);
        colorSearchBorder.put(false, Color.parseColor("#F21C1C"));
        icTabSelected.put(true, "");
        icTabSelected.put(false, "");
    }

    /**
     * Takes the home colours of the app theme (its fields homeTabColor, homeTabColorDark,
     * searchBorderColor, searchBorderColorDark, locationIcon, locationIconDark, tabSelectedIcon,
     * tabSelectedIconDark; colours as "#RRGGBB"). True when the theme set any of them.
     */
    public boolean fillData(Object theme) {
        JSONObject json = theme == null ? null : JSON.parseObject(JSON.toJSONString(theme));
        if (json == null) {
            return false;
        }
        boolean changed = putColor(colorTab, json, "homeTabColor");
        changed |= putColor(colorSearchBorder, json, "searchBorderColor");
        changed |= putText(icLocation, json, "locationIcon");
        changed |= putText(icTabSelected, json, "tabSelectedIcon");
        return changed;
    }

    private static boolean putColor(Map<Boolean, Integer> map, JSONObject json, String key) {
        boolean changed = false;
        for (boolean light : new boolean[]{true, false}) {
            String value = json.getString(light ? key : key + "Dark");
            if (value != null && !value.isEmpty()) {
                try {
                    map.put(light, Color.parseColor(value));
                    changed = true;
                } catch (IllegalArgumentException ignored) {
                    // a malformed colour keeps the current one
                }
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private static boolean putText(Map<Boolean, ?> map, JSONObject json, String key) {
        boolean changed = false;
        for (boolean light : new boolean[]{true, false}) {
            String value = json.getString(light ? key : key + "Dark");
            if (value != null && !value.isEmpty()) {
                ((Map<Boolean, Object>) map).put(light, value);
                changed = true;
            }
        }
        return changed;
    }

    public Map<Boolean, Object> getIcLocation() {
        return icLocation;
    }

    public Map<Boolean, Integer> getColorTab() {
        return colorTab;
    }

    public Map<Boolean, Integer> getColorSearchBorder() {
        return colorSearchBorder;
    }

    public Map<Boolean, String> getIcTabSelected() {
        return icTabSelected;
    }
}
