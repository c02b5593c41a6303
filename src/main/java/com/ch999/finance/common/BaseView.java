package com.ch999.finance.common;

/**
 * Base of the finance views: the presenter hands itself to its view when it is made.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
