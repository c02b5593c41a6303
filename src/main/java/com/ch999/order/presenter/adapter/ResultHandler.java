/*
 * Listener with two outcomes: isFail gets the error message, isSucc the result payload.
 */
package com.ch999.order.presenter.adapter;

/** Listener of OrderRequestPresenter.requestStatus. */
public interface ResultHandler {
    void isFail(String message);

    void isSucc(Object data);
}
