package com.ch999.jiujibase.aacBase;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.ch999.View.LoadingDialog;
import com.ch999.jiujibase.view.PririlixBaseActivity;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * A screen with a view model of the class getViewModelClass() names, created in onCreate and
 * attached to this screen.
 */
public abstract class BaseAACActivity<VM extends BaseViewModel> extends PririlixBaseActivity {
    protected VM viewModel;
    /** The loading dialog a screen shows while it waits for a request. */
    protected LoadingDialog dialog;
    private boolean interceptFastClick = true;
    private long lastDownTime;

    public abstract Class<VM> getViewModelClass();

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(this).get(getViewModelClass());
        dialog = new LoadingDialog(this);
        viewModel.attachView(this);
    }

    /** Starts the screen's first requests; screens that load call it themselves. */
    public void loadData() {
    }

    /** Whether taps that follow each other within a moment are dropped (on unless turned off). */
    public void setbInterceptFastClick(boolean intercept) {
        interceptFastClick = intercept;
    }

    /** With interception on, a touch that starts within 300 ms of the last one is dropped. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (interceptFastClick && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            long last = lastDownTime;
            lastDownTime = ev.getEventTime();
            if (ev.getEventTime() - last < 300) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isAlive() {
        return ActivityUtils.isActivityAlive(this);
    }
}
