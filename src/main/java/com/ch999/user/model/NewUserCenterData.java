/*
 * Holds the me tab's data: a UserBean profile, a list of IndexOrderInfoBean for order states and a
 * second list of the same type for menu entries. Because both lists share one entry type, a menu
 * entry and an order state carry the same name, type, count and link fields. Every member is a
 * plain getter or setter with no checks, so unset lists read null and unset ints read 0.
 */
package com.ch999.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * The me tab: the user, the order counts and the menus.
 */
public class NewUserCenterData implements Serializable {
    /**
     * Null until setUser is called, so readers need a null check before using the profile.
     */
    private UserBean user;
    /**
     * Same element type as menuList; the two lists are set separately and share no state.
     */
    private List<IndexOrderInfoBean> indexOrderInfoList;
    /** The me tab's menu entries (name, link, a count to show or 0). */
    private List<IndexOrderInfoBean> menuList;

    public List<IndexOrderInfoBean> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<IndexOrderInfoBean> menuList) {
        this.menuList = menuList;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public List<IndexOrderInfoBean> getIndexOrderInfoList() {
        return indexOrderInfoList;
    }

    public void setIndexOrderInfoList(List<IndexOrderInfoBean> indexOrderInfoList) {
        this.indexOrderInfoList = indexOrderInfoList;
    }

    /**
     * The signed-in user as the me tab shows it.
     */
    public static class UserBean implements Serializable {
        private String userId;
        private String userName;
        private String nickName;
        /**
         * Stored as given; no masking or format check happens here.
         */
        private String mobile;
        private String avatar;
        /**
         * level and levelName are set separately, so nothing here keeps the number and the name
         * matching.
         */
        private int level;
        private String levelName;
        private int points;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }
    }

    /**
     * One order state with its count and the screen that lists it.
     */
    public static class IndexOrderInfoBean implements Serializable {
        private String name;
        /**
         * type is an int with no named constants here.
         */
        private int type;
        /**
         * An unset count reads 0, the same as an explicit zero.
         */
        private int count;
        /**
         * Null until setLink is called.
         */
        private String link;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
