package com.ch999.live.bean;

import java.util.List;

/**
 * The products of a room and the link of its second-hand list.
 */
public class LiveProductListBean {
    private List<ProductListBean> productList;
    private String secondHandUrl;

    public List<ProductListBean> getProductList() {
        return productList;
    }

    public String getSecondHandUrl() {
        return secondHandUrl;
    }

    /**
     * A product on the live card and in the list: picture, grade and name, tag, price, rental
     * unit, its link and the question "想了解" sends. localNewProduct marks the one just put on
     * sale (set here, not by the server).
     */
    public static class ProductListBean {
        private String id;
        private String uqId;
        private String type;
        private String link;
        private String pic;
        private String gleavel;
        private String name;
        private String tag;
        private String lastPrice;
        private String unit;
        private String questionText;
        private boolean localNewProduct;

        public String getId() {
            return id;
        }

        public String getUqId() {
            return uqId;
        }

        public String getType() {
            return type;
        }

        public String getLink() {
            return link;
        }

        public String getPic() {
            return pic;
        }

        public String getGleavel() {
            return gleavel;
        }

        public String getName() {
            return name;
        }

        public String getTag() {
            return tag;
        }

        public String getLastPrice() {
            return lastPrice;
        }

        public String getUnit() {
            return unit;
        }

        public String getQuestionText() {
            return questionText;
        }

        public boolean isLocalNewProduct() {
            return localNewProduct;
        }

        public void setLocalNewProduct(boolean localNewProduct) {
            this.localNewProduct = localNewProduct;
        }
    }
}
