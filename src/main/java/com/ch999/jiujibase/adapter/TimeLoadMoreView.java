package com.ch999.jiujibase.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView;
import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The list footer (BRVAH's plain load-more views) that remembers when its list last finished
 * loading, so a screen can tell whether what it shows has grown old.
 */
public class TimeLoadMoreView extends BaseLoadMoreView {
    private final SimpleLoadMoreView views = new SimpleLoadMoreView();
    private long loadedAt = System.currentTimeMillis();

    /** Whether more than the given minutes passed since the list last finished loading. */
    public boolean isExpired(int minutes) {
        return System.currentTimeMillis() - loadedAt > minutes * 60_000L;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, int position, @NonNull LoadMoreStatus status) {
        super.convert(holder, position, status);
        if (status == LoadMoreStatus.Complete || status == LoadMoreStatus.End) {
            loadedAt = System.currentTimeMillis();
        }
    }

    @NonNull
    @Override
    public View getRootView(@NonNull ViewGroup parent) {
        return views.getRootView(parent);
    }

    @NonNull
    @Override
    public View getLoadingView(@NonNull BaseViewHolder holder) {
        return views.getLoadingView(holder);
    }

    @NonNull
    @Override
    public View getLoadComplete(@NonNull BaseViewHolder holder) {
        return views.getLoadComplete(holder);
    }

    @NonNull
    @Override
    public View getLoadEndView(@NonNull BaseViewHolder holder) {
        return views.getLoadEndView(holder);
    }

    @NonNull
    @Override
    public View getLoadFailView(@NonNull BaseViewHolder holder) {
        return views.getLoadFailView(holder);
    }
}
