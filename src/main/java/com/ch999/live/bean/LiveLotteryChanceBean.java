package com.ch999.live.bean;

import java.util.List;

/**
 * The lottery entry of a room: whether its picture shows, the picture and text, and the lotteries
 * the viewer may still draw.
 */
public class LiveLotteryChanceBean {
    private boolean showImage;
    private String showLotteryImg;
    private String text;
    private List<LotteryBean> list;

    public boolean isShowImage() {
        return showImage;
    }

    public String getShowLotteryImg() {
        return showLotteryImg;
    }

    public String getText() {
        return text;
    }

    public List<LotteryBean> getList() {
        return list;
    }

    /**
     * One lottery: its number and condition, whether drawing needs a follow or a reply (the
     * barrage sent), and the picture the chance dialog shows.
     */
    public static class LotteryBean {
        private String activityNo;
        private String lotteryCondition;
        private String title;
        private String barrage;
        private boolean needFollow;
        private boolean needReply;
        private String img;

        public String getActivityNo() {
            return activityNo;
        }

        public String getLotteryCondition() {
            return lotteryCondition;
        }

        public String getTitle() {
            return title;
        }

        public String getBarrage() {
            return barrage;
        }

        public boolean needFollow() {
            return needFollow;
        }

        public boolean needReply() {
            return needReply;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
