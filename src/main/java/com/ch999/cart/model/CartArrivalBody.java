package com.ch999.cart.model;

import java.io.Serializable;
import java.util.List;

/** The selected cart entries whose active prices are asked for. */
public class CartArrivalBody implements Serializable {
    public List<Integer> basketIds;

    public CartArrivalBody(List<Integer> basketIds) {
        this.basketIds = basketIds;
    }
}
