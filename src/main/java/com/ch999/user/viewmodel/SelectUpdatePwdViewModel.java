package com.ch999.user.viewmodel;

import com.ch999.jiujibase.aacBase.BaseViewModel;

/**
 * The view model of the choose-how-to-change-the-password screen, which only routes on and so
 * observes nothing.
 */
public class SelectUpdatePwdViewModel extends BaseViewModel<Object> {
    @Override
    protected void observeLiveData() {
    }
}
