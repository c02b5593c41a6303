/*
 * Holds one member level's theme values, with two nested holders: PointsData for the points floor
 * and PointsMallData for the points-mall header. Every field is private and read through a getter
 * only, and nothing in these classes assigns them, so an absent value reads 0 for an int colour
 * and null for an image string or a nested holder.
 */
package com.ch999.user.model;

import java.io.Serializable;

/**
 * One member level of the VIP club with its theme: page and title colours, the points floor's
 * colours and art, the points-mall header's art.
 */
public class AllLevelDataBean implements Serializable {
    private int backgroundColorInt;
    private int primaryTitleColorInt;
    /**
     * The nested holders may be null, so check them before calling their getters.
     */
    private PointsData pointsData;
    private PointsMallData pointsMallData;

    public int getBackgroundColorInt() {
        return backgroundColorInt;
    }

    public int getPrimaryTitleColorInt() {
        return primaryTitleColorInt;
    }

    public PointsData getPointsData() {
        return pointsData;
    }

    public PointsMallData getPointsMallData() {
        return pointsMallData;
    }

    /**
     * Serializable like its outer class, so the whole level can be passed as one Serializable
     * value.
     */
    public static class PointsData implements Serializable {
        private int buttonBgColorInt;
        private int buttonTextColorInt;
        private int tagStartColorInt;
        private int tagEndColorInt;
        private int tagTextColorInt;
        /**
         * Image strings are returned exactly as stored; no parsing or checking happens here.
         */
        private String separateImage;
        private String leftBackgroundImage;
        private String rightBackgroundImage;
        private String rightIcon;

        public int getButtonBgColorInt() {
            return buttonBgColorInt;
        }

        public int getButtonTextColorInt() {
            return buttonTextColorInt;
        }

        public int getTagStartColorInt() {
            return tagStartColorInt;
        }

        public int getTagEndColorInt() {
            return tagEndColorInt;
        }

        public int getTagTextColorInt() {
            return tagTextColorInt;
        }

        public String getSeparateImage() {
            return separateImage;
        }

        public String getLeftBackgroundImage() {
            return leftBackgroundImage;
        }

        public String getRightBackgroundImage() {
            return rightBackgroundImage;
        }

        public String getRightIcon() {
            return rightIcon;
        }
    }

    public static class PointsMallData implements Serializable {
        private String backgroundImage;

        public String getBackgroundImage() {
            return backgroundImage;
        }
    }
}
