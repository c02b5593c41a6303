package com.ch999.jiujibase.data;

/**
 * The number of items in the temporary basket (tmpBasket/count/v1).
 */
public class DiyBasketData {
    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
