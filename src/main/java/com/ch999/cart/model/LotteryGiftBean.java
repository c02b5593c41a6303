/*
 * Holds a list of JiangPin entries together with a payGiftId and a lotteryNum as plain
 * serializable fields. JiangPin is the nested element type, with an int id, an image, a name and
 * an int index.
 */
package com.ch999.cart.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LotteryGiftBean implements Serializable {
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList; ArrayList
     * is itself serializable, which keeps this field serializable.
     */
    private ArrayList<JiangPin> jiangPinList;
    private String payGiftId;
    private String lotteryNum;

    public ArrayList<JiangPin> getJiangPinList() {
        return jiangPinList;
    }

    public String getPayGiftId() {
        return payGiftId;
    }

    public String getLotteryNum() {
        return lotteryNum;
    }

    public void setJiangPinList(ArrayList<JiangPin> jiangPinList) {
        this.jiangPinList = jiangPinList;
    }

    public void setPayGiftId(String payGiftId) {
        this.payGiftId = payGiftId;
    }

    public void setLotteryNum(String lotteryNum) {
        this.lotteryNum = lotteryNum;
    }

    /**
     * Has two constructors. The no-arg one leaves id and index at 0 and the strings null, to be
     * filled through setters; the four-argument one sets every field at once.
     */
    public static class JiangPin implements Serializable {
        private int id;
        private String image;
        private String name;
        private int index;

        public JiangPin() {
        }

        public JiangPin(int id, String image, String name, int index) {
            this.id = id;
            this.image = image;
            this.name = name;
            this.index = index;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public int getIndex() {
            return index;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
