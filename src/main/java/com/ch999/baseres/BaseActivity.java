package com.ch999.baseres;

import androidx.appcompat.app.AppCompatActivity;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the resource module's screens. It also keeps the scroll state of the list that scrolled
 * last, which lists report from their scroll listeners.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private static int recyclerViewScrollState = RecyclerView.SCROLL_STATE_IDLE;

    public static void setRecyclerViewScrollState(int state) {
        recyclerViewScrollState = state;
    }

    public static int getRecyclerViewScrollState() {
        return recyclerViewScrollState;
    }
}
