/*
 * Holds a product's ppid and its list of services, each service naming a list of SKUs with id,
 * name and price, all as Serializable beans.
 */
package com.ch999.cart.model;

import java.io.Serializable;
import java.util.List;

public class CartProductSpecData implements Serializable {
    /**
     * Unlike in CartListData, ppid is a String here, so comparing it with an int ppid needs a
     * conversion.
     */
    private String ppid;
    private List<PririlixServiceBean> pririlixService;

    public String getPpid() {
        return ppid;
    }

    public List<PririlixServiceBean> getPririlixService() {
        return pririlixService;
    }

    public void setPpid(String ppid) {
        this.ppid = ppid;
    }

    public void setPririlixService(List<PririlixServiceBean> pririlixService) {
        this.pririlixService = pririlixService;
    }

    public static class PririlixServiceBean implements Serializable {
        private String name;
        /**
         * A service with a null or empty skus list has nothing to choose from; check both before
         * indexing.
         */
        private List<SkuBean> skus;

        public String getName() {
            return name;
        }

        public List<SkuBean> getSkus() {
            return skus;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSkus(List<SkuBean> skus) {
            this.skus = skus;
        }

        public static class SkuBean implements Serializable {
            private String id;
            private String name;
            /**
             * Price is text, as elsewhere in these beans, so parse it before adding it to a total.
             */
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

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPrice(String price) {
                this.price = price;
            }
        }
    }
}
