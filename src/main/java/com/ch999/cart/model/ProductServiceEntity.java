/*
 * Pairs one basket id, held as a string, with the list of CartProductSpecData.PririlixServiceBean
 * entries for it. This is the same service type whose skus CartInfoFragment.chooseService lists.
 */
package com.ch999.cart.model;

import java.io.Serializable;
import java.util.List;

public class ProductServiceEntity implements Serializable {
    private String basketId;
    private List<CartProductSpecData.PririlixServiceBean> pririlixService;

    public String getBasketId() {
        return basketId;
    }

    public List<CartProductSpecData.PririlixServiceBean> getPririlixService() {
        return pririlixService;
    }

    public void setBasketId(String basketId) {
        this.basketId = basketId;
    }

    public void setPririlixService(List<CartProductSpecData.PririlixServiceBean> pririlixService) {
        this.pririlixService = pririlixService;
    }
}
