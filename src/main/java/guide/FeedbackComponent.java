/*
 * Implements the guide library's Component. getView builds the tip and the close button in code,
 * with no layout resource. The other getters place that view relative to the highlighted target.
 * The button dismisses nothing itself: it only runs onClose, so whatever should happen on closing
 * belongs in that callback.
 */
package guide;

import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.binioter.guideview.Component;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The home feed's feedback guide: below the highlighted item it says that a long press gives
 * feedback on it, with a button that closes the guide.
 */
public class FeedbackComponent implements Component {
    private final Function0<Unit> onClose;

    public FeedbackComponent(Function0<Unit> onClose) {
        this.onClose = onClose;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView tip = new TextView(inflater.getContext());
        tip.setText("长按商品可反馈不感兴趣");
        tip.setTextColor(Color.WHITE);
        layout.addView(tip);
        TextView close = new TextView(inflater.getContext());
        close.setText("我知道了");
        close.setTextColor(Color.WHITE);
        // These padding values are raw pixels, not dp, so the button's touch area shrinks on
        // denser screens.
        close.setPadding(24, 12, 24, 12);
        close.setOnClickListener(v -> onClose.invoke());
        layout.addView(close);
        return layout;
    }

    @Override
    public int getAnchor() {
        // A bottom anchor with a centred fit puts the view under the target, centred horizontally.
        return ANCHOR_BOTTOM;
    }

    @Override
    public int getFitPosition() {
        return FIT_CENTER;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 10;
    }
}
