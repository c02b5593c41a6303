/*
 * Holds messages in arrival order and shows each as one white TextView line built by lineOf from
 * the message's Studio content. New messages are appended with an insert notice. setFollowed
 * changes the follow state and redraws every row, because each notice row depends on it. Notice
 * rows offer following through the Runnable given at construction.
 */
package com.ch999.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beetle.bauhinia.db.IMessage;
import com.beetle.bauhinia.db.message.Studio;

import java.util.ArrayList;
import java.util.List;

import helper.StudioMessageFactory;

/**
 * The live room's message list: chat lines ("昵称: 内容"), likes, follows and the room's notices.
 * A notice line offers "+关注" while the viewer does not follow the anchor; a tap on it follows.
 */
public class IMMessageListAdapter extends RecyclerView.Adapter<IMMessageListAdapter.Holder> {
    private final Context context;
    private final Runnable onFollowClick;
    private final List<IMessage> messages = new ArrayList<>();
    private boolean followed;

    public IMMessageListAdapter(Context context, Runnable onFollowClick) {
        this.context = context;
        this.onFollowClick = onFollowClick;
    }

    public void addMessage(IMessage message) {
        messages.add(message);
        // Only the new last row is announced, so existing rows are not rebound.
        notifyItemInserted(messages.size() - 1);
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
        // A full redraw, since any notice row may gain or lose its follow prompt.
        notifyDataSetChanged();
    }

    /** The line a message shows. */
    public static String lineOf(IMessage message) {
        if (!(message.content instanceof Studio)) {
            // Messages without Studio content get an empty line and show as an empty row.
            return "";
        }
        Studio studio = (Studio) message.content;
        String type = studio.getStudioType();
        String content = studio.getContent() == null ? "" : studio.getContent();
        // Both notice types get the same prefix, which onBindViewHolder relies on to spot notices.
        if ("notice1".equals(type) || "notice2".equals(type)) {
            return "公告: " + content;
        }
        String nickname = StudioMessageFactory.nickname(studio);
        if ("clickLike".equals(type)) {
            // For a like, the content is a count, e.g. content "3" gives the nickname followed by
            // 点赞了3次.
            return nickname + " 点赞了" + content + "次";
        }
        if ("attentionText".equals(type)) {
            return nickname + " " + content;
        }
        return nickname + ": " + content;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        text.setTextColor(0xFFFFFFFF);
        text.setPadding(8, 4, 8, 4);
        return new Holder(text);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        IMessage message = messages.get(position);
        String line = lineOf(message);
        // Notices are recognized by the prefix lineOf gives them, not by the message type.
        boolean notice = line.startsWith("公告: ");
        holder.text.setText(notice && !followed ? line + "  +关注" : line);
        // The listener is cleared on other rows because holders are reused; otherwise a recycled
        // notice holder would keep following on taps.
        holder.text.setOnClickListener(notice && !followed ? v -> onFollowClick.run() : null);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(View itemView) {
            super(itemView);
            text = (TextView) itemView;
        }
    }
}
