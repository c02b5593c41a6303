/*
 * Holds the parsed app theme as plain beans. ThemeBean splits into image, with the static tab
 * icons and head images, and file, with the tab lottie animations. Both tab bars are checked with
 * isDataEmpty before use, and the tabs are always walked in the same fixed order.
 * TabBarBean.updateList turns the image tab bar into two parallel lists of five icon strings,
 * choosing the dark variants in night mode.
 */
package com.ch999.jiujibase.model;

import android.content.Context;
import android.text.TextUtils;

import com.ch999.jiujibase.util.ViewHelper;

import java.util.List;

/**
 * The app theme (nc/theme/detail/json/v1): the tab bar's icons (image) and lottie animations
 * (file), and the home page's head images. Tabs in tab-bar order: home, category, user centre,
 * cart, member.
 */
public class AppThemeBean {
    /**
     * Root of the theme; null when the response had no theme.
     */
    private ThemeBean theme;

    public ThemeBean getTheme() {
        return theme;
    }

    public void setTheme(ThemeBean theme) {
        this.theme = theme;
    }

    /**
     * The theme: tab-bar files and images, and the home top bar's colours ("#RRGGBB") and icons,
     * each with a Dark variant for the bar over the plain page.
     */
    public static class ThemeBean {
        /**
         * file carries the animated tab bar and image the static one; either may be null
         * independently of the other.
         */
        private FileBean file;
        private ImageBean image;
        /**
         * These colour and icon pairs follow one pattern: the plain field is for the bar over the
         * head image and the Dark field for the bar over the plain page.
         */
        private String homeTabColor;
        private String homeTabColorDark;
        private String searchBorderColor;
        private String searchBorderColorDark;
        private String locationIcon;
        private String locationIconDark;
        private String tabSelectedIcon;
        private String tabSelectedIconDark;

        public FileBean getFile() {
            return file;
        }

        public void setFile(FileBean file) {
            this.file = file;
        }

        public ImageBean getImage() {
            return image;
        }

        public void setImage(ImageBean image) {
            this.image = image;
        }

        public String getHomeTabColor() {
            return homeTabColor;
        }

        public void setHomeTabColor(String homeTabColor) {
            this.homeTabColor = homeTabColor;
        }

        public String getHomeTabColorDark() {
            return homeTabColorDark;
        }

        public void setHomeTabColorDark(String homeTabColorDark) {
            this.homeTabColorDark = homeTabColorDark;
        }

        public String getSearchBorderColor() {
            return searchBorderColor;
        }

        public void setSearchBorderColor(String searchBorderColor) {
            this.searchBorderColor = searchBorderColor;
        }

        public String getSearchBorderColorDark() {
            return searchBorderColorDark;
        }

        public void setSearchBorderColorDark(String searchBorderColorDark) {
            this.searchBorderColorDark = searchBorderColorDark;
        }

        public String getLocationIcon() {
            return locationIcon;
        }

        public void setLocationIcon(String locationIcon) {
            this.locationIcon = locationIcon;
        }

        public String getLocationIconDark() {
            return locationIconDark;
        }

        public void setLocationIconDark(String locationIconDark) {
            this.locationIconDark = locationIconDark;
        }

        public String getTabSelectedIcon() {
            return tabSelectedIcon;
        }

        public void setTabSelectedIcon(String tabSelectedIcon) {
            this.tabSelectedIcon = tabSelectedIcon;
        }

        public String getTabSelectedIconDark() {
            return tabSelectedIconDark;
        }

        public void setTabSelectedIconDark(String tabSelectedIconDark) {
            this.tabSelectedIconDark = tabSelectedIconDark;
        }
    }

    /**
     * Static images of the theme. tabBar here is the outer TabBarBean with per-tab icon pairs, not
     * FileBean's lottie tab bar.
     */
    public static class ImageBean {
        private TabBarBean tabBar;
        /**
         * Head images for two pages, each split into an up and a down part by HeadImageBean.
         */
        private HeadImageBean mRecommendHead;
        private HeadImageBean mHomeHead;

        public TabBarBean getTabBar() {
            return tabBar;
        }

        public void setTabBar(TabBarBean tabBar) {
            this.tabBar = tabBar;
        }

        public HeadImageBean getMRecommendHead() {
            return mRecommendHead;
        }

        public void setMRecommendHead(HeadImageBean mRecommendHead) {
            this.mRecommendHead = mRecommendHead;
        }

        public HeadImageBean getMHomeHead() {
            return mHomeHead;
        }

        public void setMHomeHead(HeadImageBean mHomeHead) {
            this.mHomeHead = mHomeHead;
        }
    }

    /** A head image in two parts: the status-bar strip (up) and the banner background (down). */
    public static class HeadImageBean {
        private String up;
        private String down;

        public String getUp() {
            return up;
        }

        public void setUp(String up) {
            this.up = up;
        }

        public String getDown() {
            return down;
        }

        public void setDown(String down) {
            this.down = down;
        }
    }

    /** One tab's icons; the dark ones are used in night mode when given. */
    public static class TabIconBean {
        /**
         * URLs or paths of the tab's icons as strings; only icon and selectedIcon are required,
         * while the Dark ones are optional fallbacks.
         */
        private String icon;
        private String selectedIcon;
        private String iconDark;
        private String selectedIconDark;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getSelectedIcon() {
            return selectedIcon;
        }

        public void setSelectedIcon(String selectedIcon) {
            this.selectedIcon = selectedIcon;
        }

        public String getIconDark() {
            return iconDark;
        }

        public void setIconDark(String iconDark) {
            this.iconDark = iconDark;
        }

        public String getSelectedIconDark() {
            return selectedIconDark;
        }

        public void setSelectedIconDark(String selectedIconDark) {
            this.selectedIconDark = selectedIconDark;
        }

        /**
         * TextUtils.isEmpty treats null and "" alike, so a tab with an icon but a null
         * selectedIcon counts as empty; the dark icons are not checked.
         */
        boolean isEmpty() {
            return TextUtils.isEmpty(icon) || TextUtils.isEmpty(selectedIcon);
        }
    }

    /** The tab bar's icons, one TabIconBean a tab. */
    public static class TabBarBean {
        private TabIconBean home;
        private TabIconBean category;
        private TabIconBean userCenter;
        private TabIconBean cart;
        private TabIconBean member;

        public TabIconBean getHome() {
            return home;
        }

        public void setHome(TabIconBean home) {
            this.home = home;
        }

        public TabIconBean getCategory() {
            return category;
        }

        public void setCategory(TabIconBean category) {
            this.category = category;
        }

        public TabIconBean getUserCenter() {
            return userCenter;
        }

        public void setUserCenter(TabIconBean userCenter) {
            this.userCenter = userCenter;
        }

        public TabIconBean getCart() {
            return cart;
        }

        public void setCart(TabIconBean cart) {
            this.cart = cart;
        }

        public TabIconBean getMember() {
            return member;
        }

        public void setMember(TabIconBean member) {
            this.member = member;
        }

        /** True unless every tab has both icons: the tab bar is themed whole or not at all. */
        public boolean isDataEmpty() {
            // Returns on the first gap. If cart has an icon but an empty selectedIcon, the result
            // is true and the whole image tab bar is treated as absent.
            for (TabIconBean tab : new TabIconBean[]{home, category, userCenter, cart, member}) {
                if (tab == null || tab.isEmpty()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Appends the tabs' icons to icons and their selected icons to selIcons, in tab order,
         * taking the dark icons in night mode where they are given.
         */
        public void updateList(Context context, List<String> icons, List<String> selIcons) {
            // updateList expects every tab to be set (isDataEmpty false); a null tab would throw
            // NullPointerException at tab.iconDark.
            boolean night = ViewHelper.isNightMode(context);
            // The lists are appended to, not cleared, so a caller passing empty lists gets exactly
            // five entries in each, index-aligned with the tab order.
            for (TabIconBean tab : new TabIconBean[]{home, category, userCenter, cart, member}) {
                // The dark icon is taken only when night mode is on and iconDark is non-empty. For
                // example, in night mode with iconDark "" the plain icon is added; in day mode
                // icon is used even if iconDark is set.
                icons.add(night && !TextUtils.isEmpty(tab.iconDark) ? tab.iconDark : tab.icon);
                selIcons.add(night && !TextUtils.isEmpty(tab.selectedIconDark) ? tab.selectedIconDark : tab.selectedIcon);
            }
        }
    }

    /**
     * Animated tab bar of the theme. Inside FileBean, the simple name TabBarBean means the nested
     * FileBean.TabBarBean, so the tabBar field holds LottieBean entries, not icon pairs.
     */
    public static class FileBean {
        private TabBarBean tabBar;

        public TabBarBean getTabBar() {
            return tabBar;
        }

        public void setTabBar(TabBarBean tabBar) {
            this.tabBar = tabBar;
        }

        /** One tab's lottie animation, played while the tab is selected. */
        public static class LottieBean {
            private String activeLottie;

            public String getActiveLottie() {
                return activeLottie;
            }

            public void setActiveLottie(String activeLottie) {
                this.activeLottie = activeLottie;
            }
        }

        /** The tab bar's lottie animations, one a tab. */
        public static class TabBarBean {
            private LottieBean home;
            private LottieBean category;
            private LottieBean userCenter;
            private LottieBean cart;
            private LottieBean member;

            public LottieBean getHome() {
                return home;
            }

            public void setHome(LottieBean home) {
                this.home = home;
            }

            public LottieBean getCategory() {
                return category;
            }

            public void setCategory(LottieBean category) {
                this.category = category;
            }

            public LottieBean getUserCenter() {
                return userCenter;
            }

            public void setUserCenter(LottieBean userCenter) {
                this.userCenter = userCenter;
            }

            public LottieBean getCart() {
                return cart;
            }

            public void setCart(LottieBean cart) {
                this.cart = cart;
            }

            public LottieBean getMember() {
                return member;
            }

            public void setMember(LottieBean member) {
                this.member = member;
            }

            /** True when any tab has no entry (an entry may hold an empty animation). */
            public boolean isDataEmpty() {
                // Only the presence of each tab's entry is checked, never activeLottie itself, so
                // a false result still allows null or empty animation strings that callers must
                // handle.
                return home == null || category == null || userCenter == null || cart == null || member == null;
            }
        }
    }
}
