package com.ch999.jiujibase.util.floatUtil;

import android.content.Context;
import android.widget.FrameLayout;

/** A view floating over the app's screens (a small player, a promotion ...). */
public class FloatView extends FrameLayout {

    public FloatView(Context context) {
        super(context);
    }

    /** The list under it scrolls: it fades while the list moves down and comes back when it moves up. */
    public void onListScroll(boolean scrollingDown) {
        animate().alpha(scrollingDown ? 0.4f : 1f).setDuration(200).start();
    }
}
