package com.ch999.product.view.baseview;

/**
 * Reports success with a result or failure with a message, each tagged by an int action type.
 */
public interface RequestCallback {
    void onSuccess(int actionType, Object result);
    void onFail(int actionType, String errorMessage);
}
