package com.ch999.product.data;

/** The floors of the product page. */
public enum ProDetailFloorType {
    FLOOR_PRICE(1),
    FLOOR_NEARBY_STORE(2),
    FLOOR_WATERFALL(3);

    public final int value;

    ProDetailFloorType(int value) {
        this.value = value;
    }
}
