// Stand-in for the "loadinglayout" module's second layout (com.example.ricky.loadinglayout): the
// same state overlay as LoadingLayout, and the retry listener both take.
package com.example.ricky.loadinglayout;

import android.content.Context;
import android.util.AttributeSet;

public class LoadingLayout2 extends LoadingLayout {
    public interface OnRetryListener {
        void onRetry();

        /** Called when the empty layer shows. */
        default void onEmpty() {
        }
    }

    public LoadingLayout2(Context context) {
        super(context);
    }

    public LoadingLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
