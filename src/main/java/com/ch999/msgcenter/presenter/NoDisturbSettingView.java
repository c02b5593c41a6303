package com.ch999.msgcenter.presenter;

/** The no-disturb setting page as its presenter sees it. */
public interface NoDisturbSettingView {
    void showErrorMessage(String error);

    void hideLoading();

    void showToast(String message);

    void closePage();
}
