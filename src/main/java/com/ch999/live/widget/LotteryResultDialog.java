/*
 * Builds its layout once in code; show(result) fills the heading and text and opens the dialog.
 * The only button just dismisses it.
 */
package com.ch999.live.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ch999.live.bean.LiveLotteryResultBean;

/**
 * The outcome of a draw: the prize won, or the text the server gives for a miss.
 */
public class LotteryResultDialog extends Dialog {
    private final TextView title;
    private final TextView text;

    public LotteryResultDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 32, 32, 32);
        title = new TextView(context);
        // Size in scaled pixels, the unit of TextView.setTextSize(float).
        title.setTextSize(18);
        layout.addView(title);
        text = new TextView(context);
        layout.addView(text);
        Button ok = new Button(context);
        ok.setText("知道了");
        // Only closes the dialog; nothing is reported back.
        ok.setOnClickListener(v -> dismiss());
        layout.addView(ok);
        setContentView(layout);
    }

    public void show(LiveLotteryResultBean result) {
        // For example, a win with prizeName "耳机" reads "恭喜中奖：耳机"; a miss ignores prizeName.
        title.setText(result.isWin() ? "恭喜中奖：" + result.getPrizeName() : "很遗憾，未中奖");
        // The server text is shown for wins and misses alike.
        text.setText(result.getText());
        show();
    }
}
