/*
 * Builds a vertical layout once, in code, and reuses it for any lottery. show(lottery) loads the
 * picture, fills the title and condition, points the draw button at that lottery and then opens
 * the dialog.
 */
package com.ch999.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.live.bean.LiveLotteryChanceBean.LotteryBean;
import com.scorpio.mylib.utils.ImageLoader;

/**
 * A lottery the viewer may draw: its picture, title and condition, and the draw button, which
 * hands the lottery to the listener.
 */
public class LotteryChanceDialog extends Dialog {
    public interface OnLotteryClickListener {
        void onLotteryClick(LotteryBean lottery);
    }

    /**
     * Views are kept in fields so each show call can refill them without building the layout
     * again.
     */
    private final ImageView image;
    private final TextView title;
    private final TextView condition;
    private final Button draw;
    private final OnLotteryClickListener listener;

    public LotteryChanceDialog(Context context, OnLotteryClickListener listener) {
        super(context);
        this.listener = listener;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        image = new ImageView(context);
        // A fixed 160 by 160 pixel picture.
        layout.addView(image, new LinearLayout.LayoutParams(160, 160));
        title = new TextView(context);
        layout.addView(title);
        condition = new TextView(context);
        layout.addView(condition);
        draw = new Button(context);
        draw.setText("立即抽奖");
        layout.addView(draw);
        setContentView(layout);
    }

    /**
     * Overloads the no-argument Dialog.show, which it calls last.
     */
    public void show(LotteryBean lottery) {
        ImageLoader.load(lottery.getImg(), image);
        title.setText(lottery.getTitle());
        condition.setText(lottery.getLotteryCondition());
        // Replaced on every show, so a tap hands over the lottery shown last; the dialog does not
        // dismiss itself on a tap.
        draw.setOnClickListener(v -> listener.onLotteryClick(lottery));
        show();
    }
}
