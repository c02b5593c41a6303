package com.ch999.jiujibase.util;

import android.graphics.Color;

/** Colours the server sends as text ("#FF5500", "FF5500"). */
public class ColorUtil {

    /** The colour, or black when the text is empty or no colour. */
    public static int parseColor(String color) {
        if (color == null || color.isEmpty()) {
            return Color.BLACK;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return Color.BLACK;
        }
    }
}
