package com.ch999.cart.model;

import java.io.Serializable;
import java.util.List;

public class CartProductSpecData implements Serializable {
    private String ppid;
    private List<PririlixServiceBean> pririlixService;

    public String getPpid() {
        return ppid;
    }

    public List<PririlixServiceBean> getPririlixService() {
        return pririlixService;
    }

    public static class PririlixServiceBean implements Serializable {
        private String name;
        private List<SkuBean> skus;

        public String getName() {
            return name;
        }

        public List<SkuBean> getSkus() {
            return skus;
        }

        public static class SkuBean implements Serializable {
            private String id;
            private String name;
            private String price;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
