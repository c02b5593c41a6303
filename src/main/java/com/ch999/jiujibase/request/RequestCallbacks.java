/*
 * Declares a four-event callback for success, failure, cancellation and progress, each with an
 * untyped payload.
 */
package com.ch999.jiujibase.request;

public class RequestCallbacks {
    public  interface  RequestCallback {
        void onSuccess(Object result);

        void onFailure(Object e);

        void onCancel(Object result);

        void onProgress(Object result);
    }
}
