package com.ch999.product.common;

/** An MVP view that is handed its presenter. */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
