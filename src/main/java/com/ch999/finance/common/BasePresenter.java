package com.ch999.finance.common;

/**
 * Base of the finance presenters: start and end of the screen they serve.
 */
public interface BasePresenter {
    void onStart();

    void onDestroy();
}
