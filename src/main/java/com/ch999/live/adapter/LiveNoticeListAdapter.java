/*
 * Shows the room's notices as two-line text rows. setData replaces the adapter's own copy of the
 * notices, writes the count into the popup title it is given, and refreshes every row.
 */
package com.ch999.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ch999.live.bean.LiveNoticeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The room's notices in the notice popup; the popup title counts them.
 */
public class LiveNoticeListAdapter extends RecyclerView.Adapter<LiveNoticeListAdapter.Holder> {
    private final Context context;
    /**
     * A private copy, so later changes to the caller's list do not show until setData runs again.
     */
    private final List<LiveNoticeBean> notices = new ArrayList<>();

    public LiveNoticeListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LiveNoticeBean> data, TextView title) {
        // Clearing first makes setData a replacement, not an append; null data leaves the list
        // empty, and the title reads "公告(0)".
        notices.clear();
        if (data != null) {
            notices.addAll(data);
        }
        // The title view is optional; a null one only skips the count.
        if (title != null) {
            title.setText("公告(" + notices.size() + ")");
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setPadding(24, 16, 24, 16);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LiveNoticeBean notice = notices.get(position);
        // Java string joining turns a null title or content into the text "null".
        holder.text.setText(notice.getTitle() + "\n" + notice.getContent());
    }

    @Override
    public int getItemCount() {
        return notices.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = (TextView) itemView;
        }
    }
}
