/*
 * Gathers the club page's data in one Serializable holder: a level name and points count, a
 * birthday image and link, an advert list, a nested PointInfoBean, a MoreWelfareButton, and the
 * list of all levels with the member's index into it. The nested AdvertisementBean is also the row
 * type of VipAdInfoEntity's lists. Most members are plain get/set pairs; allLevelData and
 * validIndex have getters only.
 */
package com.ch999.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * The VIP club page: the user's level, points, birthday gift and adverts.
 */
public class VipClubBean implements Serializable {
    private String levelName;
    /**
     * This top-level points is a separate int from PointInfoBean.points; nothing in the class
     * keeps them equal.
     */
    private int points;
    private String birthdayImage;
    private String birthdayLink;
    private List<AdvertisementBean> advertisement;
    private PointInfoBean pointInfo;
    private MoreWelfareButton moreWelfareButton;
    /** The club's levels with their themes; validIndex is the member's own. */
    private List<AllLevelDataBean> allLevelData;
    /**
     * Has no setter here and defaults to 0, so an unset holder points at the first entry of
     * allLevelData; readers indexing the list need to check it against the size, and allLevelData
     * itself may be null.
     */
    private int validIndex;

    public List<AllLevelDataBean> getAllLevelData() {
        return allLevelData;
    }

    public int getValidIndex() {
        return validIndex;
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

    public String getBirthdayImage() {
        return birthdayImage;
    }

    public void setBirthdayImage(String birthdayImage) {
        this.birthdayImage = birthdayImage;
    }

    public String getBirthdayLink() {
        return birthdayLink;
    }

    public void setBirthdayLink(String birthdayLink) {
        this.birthdayLink = birthdayLink;
    }

    public List<AdvertisementBean> getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(List<AdvertisementBean> advertisement) {
        this.advertisement = advertisement;
    }

    public PointInfoBean getPointInfo() {
        return pointInfo;
    }

    public void setPointInfo(PointInfoBean pointInfo) {
        this.pointInfo = pointInfo;
    }

    public MoreWelfareButton getMoreWelfareButton() {
        return moreWelfareButton;
    }

    public void setMoreWelfareButton(MoreWelfareButton moreWelfareButton) {
        this.moreWelfareButton = moreWelfareButton;
    }

    /**
     * An advert of the club page; imageSize is "width,height".
     */
    public static class AdvertisementBean implements Serializable {
        private String image;
        private String link;
        /**
         * Kept as one string; readers must split it on the comma and parse both parts to get
         * numbers.
         */
        private String imageSize;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getImageSize() {
            return imageSize;
        }

        public void setImageSize(String imageSize) {
            this.imageSize = imageSize;
        }
    }

    /**
     * The user's points and what they can do with them.
     */
    public static class PointInfoBean implements Serializable {
        private int points;
        private String title;
        private String link;

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }

    /**
     * The "more welfare" button.
     */
    public static class MoreWelfareButton implements Serializable {
        /**
         * The button needs both name and url; isEmpty treats a missing one as no button.
         */
        private String name;
        private String url;

        /**
         * True when either string is null or zero-length; for example name "More" with url ""
         * gives true, and only two non-empty strings give false.
         */
        public boolean isEmpty() {
            return name == null || name.isEmpty() || url == null || url.isEmpty();
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
