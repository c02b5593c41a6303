/*
 * Wraps the exchangeable goods as a list of Goods. MemberShipProductListEntity reuses Goods for
 * its own product pages, so a change to Goods changes both.
 */
package com.ch999.user.model;

import java.io.Serializable;
import java.util.List;

/**
 * Goods the user can exchange for points.
 */
public class ExchangeGoodsListEntity implements Serializable {
    /**
     * Null until setExchangeGoods is called.
     */
    private List<Goods> exchangeGoods;

    public List<Goods> getExchangeGoods() {
        return exchangeGoods;
    }

    public void setExchangeGoods(List<Goods> exchangeGoods) {
        this.exchangeGoods = exchangeGoods;
    }

    /**
     * One exchangeable good.
     */
    public static class Goods implements Serializable {
        private int ppid;
        private String name;
        private String image;
        /**
         * The points price as an int; an unset value reads 0 and cannot be told apart from a real
         * 0.
         */
        private int points;

        public int getPpid() {
            return ppid;
        }

        public void setPpid(int ppid) {
            this.ppid = ppid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getPoints() {
            return points;
        }

        public void setPoints(int points) {
            this.points = points;
        }
    }
}
