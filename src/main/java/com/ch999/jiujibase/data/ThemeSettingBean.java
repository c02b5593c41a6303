/*
 * Holds the theme setting as a type plus an optional skin, reached through getSkin().getTheme().
 * Either link may be null, so a caller must check both before reading colours or images. ThemeBean
 * keeps its colours as unparsed strings and its tab-bar data as AppThemeBean types. Only the
 * context-aware getTopImage chooses between values.
 */
package com.ch999.jiujibase.data;

import android.content.Context;
import android.text.TextUtils;

import com.ch999.jiujibase.model.AppThemeBean;
import com.ch999.jiujibase.util.ViewHelper;

/**
 * The user's app theme setting (user/theme/get/v1): the chosen theme type and, for a theme other
 * than the default, its skin.
 */
public class ThemeSettingBean {
    private int type;
    private SkinBean skin;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SkinBean getSkin() {
        return skin;
    }

    public void setSkin(SkinBean skin) {
        this.skin = skin;
    }

    /**
     * A wrapper that adds one level between the setting and its ThemeBean and carries nothing
     * else.
     */
    public static class SkinBean {
        private ThemeBean theme;

        public ThemeBean getTheme() {
            return theme;
        }

        public void setTheme(ThemeBean theme) {
            this.theme = theme;
        }
    }

    /**
     * A skin: the home tab's back-to-top image, the tab bar's colour ("#RRGGBB"), its text colours,
     * icons and lottie animations.
     */
    public static class ThemeBean {
        private String topImage;
        private String topImageDark;
        /**
         * Colour strings are stored unparsed, so an invalid value only shows up where it is
         * parsed.
         */
        private String tabBarColor;
        private String tabTextColor;
        private String tabTextSelectedColor;
        private AppThemeBean.TabBarBean tabBar;
        private AppThemeBean.FileBean.TabBarBean fileTabBar;

        /** The back-to-top image; the dark one in night mode when given. */
        public String getTopImage(Context context) {
            // Picks the dark image only when both hold: night mode is on and topImageDark is
            // non-empty. In night mode with topImageDark "", the light topImage is returned. In
            // day mode, topImage is returned even when a dark image exists.
            return ViewHelper.isNightMode(context) && !TextUtils.isEmpty(topImageDark) ? topImageDark : topImage;
        }

        /**
         * Returns the light image whatever the night mode; use the Context overload where the mode
         * matters.
         */
        public String getTopImage() {
            return topImage;
        }

        public void setTopImage(String topImage) {
            this.topImage = topImage;
        }

        public String getTopImageDark() {
            return topImageDark;
        }

        public void setTopImageDark(String topImageDark) {
            this.topImageDark = topImageDark;
        }

        public String getTabBarColor() {
            return tabBarColor;
        }

        public void setTabBarColor(String tabBarColor) {
            this.tabBarColor = tabBarColor;
        }

        public String getTabTextColor() {
            return tabTextColor;
        }

        public void setTabTextColor(String tabTextColor) {
            this.tabTextColor = tabTextColor;
        }

        public String getTabTextSelectedColor() {
            return tabTextSelectedColor;
        }

        public void setTabTextSelectedColor(String tabTextSelectedColor) {
            this.tabTextSelectedColor = tabTextSelectedColor;
        }

        public AppThemeBean.TabBarBean getTabBar() {
            return tabBar;
        }

        public void setTabBar(AppThemeBean.TabBarBean tabBar) {
            this.tabBar = tabBar;
        }

        public AppThemeBean.FileBean.TabBarBean getFileTabBar() {
            return fileTabBar;
        }

        public void setFileTabBar(AppThemeBean.FileBean.TabBarBean fileTabBar) {
            this.fileTabBar = fileTabBar;
        }
    }
}
