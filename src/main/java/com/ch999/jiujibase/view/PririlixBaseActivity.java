package com.ch999.jiujibase.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ch999.View.LoadingDialog;

import app.selectphone.SelectPhoneManager;
import result.ActivityResultDispatcher;

/**
 * Base of the app's screens. Subclasses find their views in findViewById(), fill them in
 * refreshView() and wire them in setUp(), calling these from their own onCreate. dialog is the
 * screen's loading dialog. A tap that comes within FAST_CLICK_MS of the previous tap is dropped
 * (a double click), unless a screen turns that off with setbInterceptFastClick(false).
 */
public abstract class PririlixBaseActivity extends AppCompatActivity {
    private static final long FAST_CLICK_MS = 500;
    public Context context;
    protected Dialog mToastDialog;
    protected LoadingDialog dialog;
    private boolean bInterceptFastClick = true;
    private long lastDownTime;
    private long lastTapTime;
    private float downX;
    private float downY;
    private boolean droppedGesture;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        dialog = new LoadingDialog(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        SelectPhoneManager.INSTANCE.onActivityDispatchTouchEvent(this, ev);
        if (bInterceptFastClick) {
            long now = SystemClock.uptimeMillis();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                // A tap that follows a tap too soon is a double click: it is dropped.
                if (lastTapTime > 0 && now - lastTapTime < FAST_CLICK_MS) {
                    droppedGesture = true;
                    return true;
                }
                droppedGesture = false;
                lastDownTime = now;
                downX = ev.getX();
                downY = ev.getY();
            } else if (droppedGesture) {
                return true;
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                int slop = ViewConfiguration.get(this).getScaledTouchSlop();
                boolean tap = now - lastDownTime < ViewConfiguration.getTapTimeout() * 2L
                        && Math.abs(ev.getX() - downX) < slop && Math.abs(ev.getY() - downY) < slop;
                lastTapTime = tap ? now : 0;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setbInterceptFastClick(boolean intercept) {
        bInterceptFastClick = intercept;
    }

    /** A result a picker registered for goes to it first (ActivityResultDispatcher). */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultDispatcher.dispatch(this, requestCode, resultCode, data);
    }

    public boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }

    public boolean isDarkMode() {
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public void findViewById() {
    }

    public void refreshView() {
    }

    public void setUp() {
    }

    @Override
    protected void onDestroy() {
        if (mToastDialog != null && mToastDialog.isShowing()) {
            mToastDialog.dismiss();
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
}
