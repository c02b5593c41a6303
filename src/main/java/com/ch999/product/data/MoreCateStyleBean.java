package com.ch999.product.data;

/** One row of the category tree in drawer 2: a group, a child or a plain category. */
public class MoreCateStyleBean {
    public final int type;
    public final Object data;

    public MoreCateStyleBean(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
