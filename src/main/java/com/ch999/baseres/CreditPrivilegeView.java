package com.ch999.baseres;

/**
 * The view side of a request: a result or an error text, and optional start / end / exception
 * notices.
 */
public interface CreditPrivilegeView {
    void onSucc(Object response);

    void onFail(String error);

    default void onRequestStart() {
    }

    default void onCompleted() {
    }

    default void onError(Throwable e) {
        onFail(e == null ? null : e.getMessage());
    }
}
