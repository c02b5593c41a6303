/*
 * Listener with two outcomes: fail gets an error message, onSucc the result object.
 */
package com.ch999.order.presenter.adapter;

/** Listener of OrderRequestPresenter.submitOrder. */
public interface ItemCallback {
    void fail(String message);

    void onSucc(Object data);
}
