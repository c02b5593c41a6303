package com.ch999.jiujibase.aacBase;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * A screen with a view model of the class getViewModelClass() names, created in onCreate and
 * attached to this screen.
 */
public abstract class BaseAACActivity<VM extends BaseViewModel> extends PririlixBaseActivity {
    protected VM viewModel;

    public abstract Class<VM> getViewModelClass();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        viewModel.attachView(this);
    }

    /** Starts the screen's first requests; screens that load call it themselves. */
    public void loadData() {
    }

    public boolean isAlive() {
        return ActivityUtils.isActivityAlive(this);
    }
}
