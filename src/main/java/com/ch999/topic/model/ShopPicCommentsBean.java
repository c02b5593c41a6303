/*
 * Holds one page of picture comments: a total and the comments returned, each with a mobile text,
 * a body and its picture list.
 */
package com.ch999.topic.model;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a store's picture comments.
 */
public class ShopPicCommentsBean implements Serializable {
    /**
     * Covers all comments, so it can differ from the list's size, which counts only this page.
     */
    private int total;
    private List<PicComment> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<PicComment> getList() {
        return list;
    }

    public void setList(List<PicComment> list) {
        this.list = list;
    }

    public static class PicComment implements Serializable {
        private String mobile;
        private String des;
        /**
         * Picture paths of one comment, null until set.
         */
        private List<String> imgs;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getDes() {
            return des;
        }

        public void setDes(String des) {
            this.des = des;
        }

        public List<String> getImgs() {
            return imgs;
        }

        public void setImgs(List<String> imgs) {
            this.imgs = imgs;
        }
    }
}
