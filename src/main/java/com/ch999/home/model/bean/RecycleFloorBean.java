/*
 * Holds the home page recycle floor data: a trade-in ranking part (RankVOBean) and a recycle list
 * part (RecycleVOBean), both built on HuishouBaseBean, plus a coupon-floor flag. The static
 * helpers build those parts from server JSON. The JSONObject helpers map the whole object with
 * fastjson. The JSONArray helpers read only the first element with GsonUtils into a
 * CommonProductBean and wrap it in a fresh part. Each helper returns null when it cannot build a
 * result, so callers must null-check, and the nested beans are plain getter/setter holders for the
 * mapped fields.
 */
package com.ch999.home.model.bean;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecycleFloorBean {

    /**
     * Both parts stay null until set, because the static helpers return the parts they build and
     * never store them here.
     */
    private RankVOBean rankVO;
    private RecycleVOBean recycleVO;

    /**
     * Defaults to false until setShowCouponFloor is called.
     */
    private boolean showCouponFloor;

    /**
     * Turns the object back into text and lets fastjson map it onto RecycleVOBean. Every exception
     * is swallowed, including a null jsonObject failing on toString, so any failure yields null
     * instead of a thrown error.
     */
    public static RecycleVOBean getFloorRecycleList(JSONObject jsonObject) {
        RecycleVOBean vo = null;
        try {
            vo = JSON.parseObject(jsonObject.toString(), RecycleVOBean.class);
        } catch (Exception e) {
        }
        return vo;
    }

    /**
     * Same mapping as getFloorRecycleList, but onto RankVOBean; a failure or null input yields
     * null.
     */
    public static RankVOBean getFloorRecycleTradeIn(JSONObject jsonObject) {
        RankVOBean rankVO = null;
        try {
            rankVO = JSON.parseObject(jsonObject.toString(), RankVOBean.class);
        } catch (Exception e) {
        }
        return rankVO;
    }

    /**
     * Only element 0 is read and later elements are ignored. A null or empty array returns null
     * without calling GsonUtils.
     */
    public static RecycleVOBean getRecycleList(JSONArray jsonArray) {
        RecycleVOBean vo = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            try {
                CommonProductBean bean = GsonUtils.fromJson(jsonArray.getString(0), CommonProductBean.class);
                vo = new RecycleVOBean();
                vo.setCommonFloorBean(bean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return vo;
    }

    /**
     * Trade-in counterpart of getRecycleList: element 0 becomes the CommonProductBean of a new
     * RankVOBean whose tradeIn and ranks stay null. A null or empty array returns null.
     */
    public static RankVOBean getRecycleTradeIn(JSONArray jsonArray) {
        RankVOBean rankVO = null;
        if (jsonArray != null && jsonArray.length() > 0) {
            try {
                CommonProductBean bean = GsonUtils.fromJson(jsonArray.getString(0), CommonProductBean.class);
                rankVO = new RankVOBean();
                rankVO.setCommonFloorBean(bean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return rankVO;
    }

    public RankVOBean getRankVO() {
        return rankVO;
    }

    public void setRankVO(RankVOBean rankVO) {
        this.rankVO = rankVO;
    }

    public RecycleVOBean getRecycleVO() {
        return recycleVO;
    }

    public void setRecycleVO(RecycleVOBean recycleVO) {
        this.recycleVO = recycleVO;
    }

    public boolean isShowCouponFloor() {
        return showCouponFloor;
    }

    public void setShowCouponFloor(boolean showCouponFloor) {
        this.showCouponFloor = showCouponFloor;
    }

    /**
     * Common base of both floor parts; it carries the CommonProductBean that the JSONArray helpers
     * fill in.
     */
    public static class HuishouBaseBean {

        private CommonProductBean commonFloorBean;

        /**
         * Copies the other bean's commonFloorBean onto this one and returns this, so the call can
         * be chained. Both accessors dispatch virtually, so when a RecycleVOBean is on either
         * side, its own field is read or written instead of the base one. A null argument throws
         * NullPointerException.
         */
        public HuishouBaseBean getBean(HuishouBaseBean bean) {
            this.setCommonFloorBean(bean.getCommonFloorBean());
            return this;
        }

        public CommonProductBean getCommonFloorBean() {
            return commonFloorBean;
        }

        public void setCommonFloorBean(CommonProductBean commonFloorBean) {
            this.commonFloorBean = commonFloorBean;
        }
    }

    /**
     * Trade-in part: one TradeInBean plus a ranked product list. Either one stays null until it is
     * set or mapped.
     */
    public static class RankVOBean extends HuishouBaseBean {

        private TradeInBean tradeIn;
        private List<RanksBean> ranks;

        public TradeInBean getTradeIn() {
            return tradeIn;
        }

        public void setTradeIn(TradeInBean tradeIn) {
            this.tradeIn = tradeIn;
        }

        public List<RanksBean> getRanks() {
            return ranks;
        }

        public void setRanks(List<RanksBean> ranks) {
            this.ranks = ranks;
        }

        /**
         * Trade-in offer text. Prices are kept as strings, so any arithmetic on them needs parsing
         * by the caller.
         */
        public static class TradeInBean {

            private String desc;
            private String link;
            private LocalBean local;
            private String name;
            private String price;
            private String title;

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public LocalBean getLocal() {
                return local;
            }

            public void setLocal(LocalBean local) {
                this.local = local;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Nested local variant of the trade-in text, with the same string-only price.
             */
            public static class LocalBean {

                private String name;
                private String price;
                private String text;
                private String title;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPrice() {
                    return price;
                }

                public void setPrice(String price) {
                    this.price = price;
                }

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        /**
         * One ranked product. percentage is the only numeric field and is 0.0 while unset; rank,
         * price and ppid are strings.
         */
        public static class RanksBean {

            private String comments;
            private String image;
            private double percentage;
            private String ppid;
            private String price;
            private String productName;
            private String rank;

            public String getComments() {
                return comments;
            }

            public void setComments(String comments) {
                this.comments = comments;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public double getPercentage() {
                return percentage;
            }

            public void setPercentage(double percentage) {
                this.percentage = percentage;
            }

            public String getPpid() {
                return ppid;
            }

            public void setPpid(String ppid) {
                this.ppid = ppid;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }
        }


    }

    /**
     * Recycle list part. It declares its own commonFloorBean and overrides both accessors, so for
     * instances of this class the inherited private field is never read or written through them.
     * getBean and getRecycleList therefore store into this subclass field.
     */
    public static class RecycleVOBean extends HuishouBaseBean {

        private CommonProductBean commonFloorBean;
        private List<HuishouList> huishouList;
        private String rightLink;
        /**
         * Defaults to false unless mapping or setShowFloor sets it.
         */
        private boolean showFloor;

        @Override
        public CommonProductBean getCommonFloorBean() {
            return commonFloorBean;
        }

        @Override
        public void setCommonFloorBean(CommonProductBean commonFloorBean) {
            this.commonFloorBean = commonFloorBean;
        }

        public List<HuishouList> getHuishouList() {
            return huishouList;
        }

        public void setHuishouList(List<HuishouList> huishouList) {
            this.huishouList = huishouList;
        }

        public String getRightLink() {
            return rightLink;
        }

        public void setRightLink(String rightLink) {
            this.rightLink = rightLink;
        }

        public boolean isShowFloor() {
            return showFloor;
        }

        public void setShowFloor(boolean showFloor) {
            this.showFloor = showFloor;
        }

        /**
         * One list entry: name, picture, price text, recycle price, and a button's name and link,
         * all strings.
         */
        public static class HuishouList {
            private String buttonLink;
            private String buttonName;
            private String name;
            private String pic;
            private String priceDesc;
            private String recyclePrice;

            public String getButtonLink() {
                return buttonLink;
            }

            public void setButtonLink(String buttonLink) {
                this.buttonLink = buttonLink;
            }

            public String getButtonName() {
                return buttonName;
            }

            public void setButtonName(String buttonName) {
                this.buttonName = buttonName;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getPriceDesc() {
                return priceDesc;
            }

            public void setPriceDesc(String priceDesc) {
                this.priceDesc = priceDesc;
            }

            public String getRecyclePrice() {
                return recyclePrice;
            }

            public void setRecyclePrice(String recyclePrice) {
                this.recyclePrice = recyclePrice;
            }
        }
    }
}
