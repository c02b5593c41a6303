// Stand-in for the "loadinglayout" view module (com.example.ricky.loadinglayout), which no registry
// serves: a real FrameLayout, laid over a screen's content or wrapping it, that shows one state
// layer at a time: 0 loading, 1 empty, 2 error (tap to retry), 3 no network (tap to retry),
// 4 content (wrapped children show; an overlay with none hides). A retry tap goes to the click listener if one is set, else to the repeat listener's onRetry.
package com.example.ricky.loadinglayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {
    public static final int LAYER_LOADING = 0;
    public static final int LAYER_EMPTY = 1;
    public static final int LAYER_ERROR = 2;
    public static final int LAYER_NO_NETWORK = 3;
    public static final int LAYER_CONTENT = 4;

    private ProgressBar progress;
    private TextView message;
    private LoadingLayout2.OnRetryListener retryListener;
    private View.OnClickListener clickListener;
    private int layer = -1;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Builds the state views and shows the loading layer. */
    public void prepare() {
        if (progress == null) {
            progress = new ProgressBar(getContext());
            addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            message = new TextView(getContext());
            message.setGravity(Gravity.CENTER);
            addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            super.setOnClickListener(v -> onTap());
        }
        setDisplayViewLayer(LAYER_LOADING);
    }

    public void showLoading() {
        setDisplayViewLayer(LAYER_LOADING);
    }

    public void setDisplayViewLayer(int newLayer) {
        if (progress == null) {
            prepare();
        }
        layer = newLayer;
        boolean wrapsContent = false;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != progress && child != message) {
                wrapsContent = true;
                child.setVisibility(newLayer == LAYER_CONTENT ? VISIBLE : GONE);
            }
        }
        setVisibility(newLayer == LAYER_CONTENT && !wrapsContent ? GONE : VISIBLE);
        progress.setVisibility(newLayer == LAYER_LOADING ? VISIBLE : GONE);
        message.setVisibility(newLayer == LAYER_LOADING || newLayer == LAYER_CONTENT ? GONE : VISIBLE);
        if (newLayer == LAYER_EMPTY) {
            message.setText("暂无数据");
        } else if (newLayer == LAYER_ERROR) {
            message.setText("加载失败，点击重试");
        } else if (newLayer == LAYER_NO_NETWORK) {
            message.setText("网络不可用，点击重试");
        }
        if (newLayer == LAYER_EMPTY && retryListener != null) {
            retryListener.onEmpty();
        }
    }

    public void setOnLoadingRepeatListener(LoadingLayout2.OnRetryListener listener) {
        this.retryListener = listener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
        if (progress == null) {
            super.setOnClickListener(v -> onTap());
        }
    }

    private void onTap() {
        if (layer != LAYER_ERROR && layer != LAYER_NO_NETWORK) {
            return;
        }
        if (clickListener != null) {
            clickListener.onClick(this);
        } else if (retryListener != null) {
            setDisplayViewLayer(LAYER_LOADING);
            retryListener.onRetry();
        }
    }
}
