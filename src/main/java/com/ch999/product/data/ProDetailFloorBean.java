package com.ch999.product.data;

/** One floor of the product page: its type (ProDetailFloorType.value) and its data. */
public class ProDetailFloorBean {
    public final int type;
    public final Object data;
    public int bgColor;
    public String ppid;

    public ProDetailFloorBean(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
