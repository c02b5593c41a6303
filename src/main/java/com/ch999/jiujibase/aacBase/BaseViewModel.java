package com.ch999.jiujibase.aacBase;

import androidx.lifecycle.ViewModel;

/**
 * A view model bound to its screen (an activity or fragment, or the contract it implements).
 * Once the screen is attached the subclass starts observing its LiveData for it.
 */
public abstract class BaseViewModel<V> extends ViewModel {
    protected V view;
    /** The same screen, under the name activity-bound view models use. */
    protected V activity;

    public void attachView(V view) {
        this.view = view;
        this.activity = view;
        observeLiveData();
    }

    protected abstract void observeLiveData();

    @Override
    protected void onCleared() {
        view = null;
        activity = null;
        super.onCleared();
    }
}
