package com.ch999.jiujibase.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens. Subclasses find their views in findViewById(), fill them in
 * refreshView() and wire them in setUp(), calling these from their own onCreate.
 */
public abstract class PririlixBaseActivity extends AppCompatActivity {
    protected Context context;
    protected Dialog mToastDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    public void findViewById() {
    }

    public void refreshView() {
    }

    public void setUp() {
    }

    /** Neither finishing nor destroyed: results arriving later may still touch the views. */
    public boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }

    @Override
    protected void onDestroy() {
        if (mToastDialog != null && mToastDialog.isShowing()) {
            mToastDialog.dismiss();
        }
        super.onDestroy();
    }
}
