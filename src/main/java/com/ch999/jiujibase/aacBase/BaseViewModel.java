package com.ch999.jiujibase.aacBase;

import androidx.lifecycle.ViewModel;

/**
 * A view model bound to its screen (an activity or fragment, or the contract it implements).
 * Once the screen is attached the subclass starts observing its LiveData for it.
 */
public abstract class BaseViewModel<V> extends ViewModel {
    protected V view;

    public void attachView(V view) {
        this.view = view;
        observeLiveData();
    }

    protected abstract void observeLiveData();

    @Override
    protected void onCleared() {
        view = null;
        super.onCleared();
    }
}
