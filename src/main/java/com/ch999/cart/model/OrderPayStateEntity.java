/*
 * Carries an order's pay state together with what is shown beside it: text lines, links, share
 * settings, recommended products, a RegimentalInfo block and a deposit pop-up. Nearly every member
 * is a bare field with a getter and setter. Two methods derive values: isRecycleOrderCreated
 * combines its flag with the recycle-order link, and DepositPop.isDataNotEmpty reports whether the
 * pop-up has any text. RecommendBean.ListBean is shared, because RegimentalInfo.hotList and
 * CommitOrderRequestEntity.recommend both use this file's types, so changes here reach those
 * replies too.
 */
package com.ch999.cart.model;

import java.io.Serializable;
import java.util.List;

/** The pay state of an order and what the result page shows with it. */
public class OrderPayStateEntity implements Serializable {
    /**
     * A bare int defaulting to 0; this class attaches no meaning to any value.
     */
    private int payState;
    private String hint;
    private String title;
    /**
     * Ready-made text lines, stored and returned as the same list instance.
     */
    private List<String> orderInfo;
    private String orderDetailUrl;
    /**
     * Besides its own getter, this link also feeds isRecycleOrderCreated.
     */
    private String myRecycleOrderUrl;
    private boolean recycleOrderCreated;
    private boolean recoveryRightsCard;
    private boolean shareActionOpen;
    /**
     * Independent of shareActionOpen; setting one does not set the other.
     */
    private ShareActionParams shareActionParams;
    private RecommendBean recommend;
    private RegimentalInfo regimentalInfo;
    /**
     * May be null; once it is non-null, callers can test its content with isDataNotEmpty.
     */
    private DepositPop depositPop;

    public int getPayState() {
        return payState;
    }

    public String getHint() {
        return hint;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getOrderInfo() {
        return orderInfo;
    }

    public String getOrderDetailUrl() {
        return orderDetailUrl;
    }

    public String getMyRecycleOrderUrl() {
        return myRecycleOrderUrl;
    }

    /** Created when the server says so or once the recycle order's link is known. */
    public boolean isRecycleOrderCreated() {
        // With the flag false, a null or empty link gives false and any non-empty link gives true;
        // with the flag true the result is true whatever the link. So
        // setRecycleOrderCreated(false) does not make this report false while a link is present.
        return recycleOrderCreated || (myRecycleOrderUrl != null && !myRecycleOrderUrl.isEmpty());
    }

    public boolean isRecoveryRightsCard() {
        return recoveryRightsCard;
    }

    public boolean isShareActionOpen() {
        return shareActionOpen;
    }

    public ShareActionParams getShareActionParams() {
        return shareActionParams;
    }

    public RecommendBean getRecommend() {
        return recommend;
    }

    public RegimentalInfo getRegimentalInfo() {
        return regimentalInfo;
    }

    public DepositPop getDepositPop() {
        return depositPop;
    }

    public void setPayState(int payState) {
        this.payState = payState;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOrderInfo(List<String> orderInfo) {
        this.orderInfo = orderInfo;
    }

    public void setOrderDetailUrl(String orderDetailUrl) {
        this.orderDetailUrl = orderDetailUrl;
    }

    public void setMyRecycleOrderUrl(String myRecycleOrderUrl) {
        this.myRecycleOrderUrl = myRecycleOrderUrl;
    }

    public void setRecycleOrderCreated(boolean recycleOrderCreated) {
        this.recycleOrderCreated = recycleOrderCreated;
    }

    public void setRecoveryRightsCard(boolean recoveryRightsCard) {
        this.recoveryRightsCard = recoveryRightsCard;
    }

    public void setShareActionOpen(boolean shareActionOpen) {
        this.shareActionOpen = shareActionOpen;
    }

    public void setShareActionParams(ShareActionParams shareActionParams) {
        this.shareActionParams = shareActionParams;
    }

    public void setRecommend(RecommendBean recommend) {
        this.recommend = recommend;
    }

    public void setRegimentalInfo(RegimentalInfo regimentalInfo) {
        this.regimentalInfo = regimentalInfo;
    }

    public void setDepositPop(DepositPop depositPop) {
        this.depositPop = depositPop;
    }

    /**
     * Eight independent strings for a share. setupParams is kept as one string, so any structure
     * inside it is left to the code that reads it.
     */
    public static class ShareActionParams implements Serializable {
        private String desc;
        private String title;
        private String path;
        private String link;
        private String imgUrl;
        private String subLabel;
        private String label;
        private String setupParams;

        public String getDesc() {
            return desc;
        }

        public String getTitle() {
            return title;
        }

        public String getPath() {
            return path;
        }

        public String getLink() {
            return link;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getSubLabel() {
            return subLabel;
        }

        public String getLabel() {
            return label;
        }

        public String getSetupParams() {
            return setupParams;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setSubLabel(String subLabel) {
            this.subLabel = subLabel;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setSetupParams(String setupParams) {
            this.setupParams = setupParams;
        }
    }

    /**
     * Wraps one list so the recommendation arrives as an object; the list is null when never set.
     */
    public static class RecommendBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Also the element type of RegimentalInfo.hotList; ppid is an int while price stays text.
         */
        public static class ListBean implements Serializable {
            private int ppid;
            private String name;
            private String price;
            private String imagePath;

            public int getPpid() {
                return ppid;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }

            public String getImagePath() {
                return imagePath;
            }

            public void setPpid(int ppid) {
                this.ppid = ppid;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setImagePath(String imagePath) {
                this.imagePath = imagePath;
            }
        }
    }

    /**
     * Holds the isRegimental flag, an optional Button and a second product list built from
     * RecommendBean.ListBean.
     */
    public static class RegimentalInfo implements Serializable {
        private boolean isRegimental;
        private Button button;
        private List<RecommendBean.ListBean> hotList;

        /**
         * Under JavaBeans naming, isIsRegimental and setIsRegimental name the property
         * isRegimental, the same as the field. A plain isRegimental() getter would name it
         * regimental for bean-based tools.
         */
        public boolean isIsRegimental() {
            return isRegimental;
        }

        public Button getButton() {
            return button;
        }

        public List<RecommendBean.ListBean> getHotList() {
            return hotList;
        }

        public void setIsRegimental(boolean isRegimental) {
            this.isRegimental = isRegimental;
        }

        public void setButton(Button button) {
            this.button = button;
        }

        public void setHotList(List<RecommendBean.ListBean> hotList) {
            this.hotList = hotList;
        }

        /**
         * color is kept as text, so its format is whatever the sender put there.
         */
        public static class Button implements Serializable {
            private String text;
            private String link;
            private String color;

            public String getText() {
                return text;
            }

            public String getLink() {
                return link;
            }

            public String getColor() {
                return color;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }
    }

    /**
     * gravity is an int defaulting to 0; title and content are the only fields isDataNotEmpty
     * looks at.
     */
    public static class DepositPop implements Serializable {
        private String title;
        private String content;
        private int gravity;

        public boolean isDataNotEmpty() {
            // && binds tighter than ||, so this reads as (title non-empty) or (content non-empty).
            // Title null with content "ok" gives true, title "" with content null gives false, and
            // both set gives true.
            return title != null && !title.isEmpty() || content != null && !content.isEmpty();
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getGravity() {
            return gravity;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setGravity(int gravity) {
            this.gravity = gravity;
        }
    }
}
