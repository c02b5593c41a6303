/*
 * Builds the title bar in code inside a FrameLayout. A left row (back icon, then back text) is
 * pinned to the start, the title is centred, and a right row (text, then an icon that stays hidden
 * until set) is pinned to the end. Both side rows read one stored listener at the moment of each
 * tap, so it may be set or replaced after construction. With no listener set, taps do nothing.
 */
package com.ch999.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The screens' title bar: a back button (icon and text) on the left, the title in the middle
 * (id "title") and a text or icon action on the right. Taps on either side go to the menu
 * listener.
 */
public class MDToolbar extends FrameLayout {

    public interface OnMenuClickListener {
        void onLeftClick();

        void onRightClick();
    }

    /** The same listener under the name some screens implement. */
    public interface MenuClickListener extends OnMenuClickListener {
        /**
         * Both defaults are empty, so a screen only overrides the side it handles.
         */
        default void onMenuClick() {
        }

        default void onBackClick() {
        }

        /**
         * Left taps reach onBackClick and right taps reach onMenuClick through these bridges.
         */
        @Override
        default void onLeftClick() {
            onBackClick();
        }

        @Override
        default void onRightClick() {
            onMenuClick();
        }
    }

    private final ImageView backIcon;
    private final TextView backTitle;
    private final TextView mainTitle;
    private final TextView rightTitle;
    private final ImageView rightIcon;
    private final LinearLayout left;
    private final LinearLayout right;
    private OnMenuClickListener menuClickListener;

    public MDToolbar(Context context) {
        this(context, null);
    }

    public MDToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp of horizontal padding for both side rows, turned into pixels with the screen
        // density.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        left.setPadding(pad, 0, pad, 0);
        backIcon = new ImageView(context);
        backTitle = new TextView(context);
        left.addView(backIcon);
        left.addView(backTitle);
        addView(left, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));

        mainTitle = new TextView(context);
        // The title takes the UI module's R.id.title, so code outside can find it by that id.
        mainTitle.setId(ch999.app.UI.R.id.title);
        mainTitle.setTextSize(17);
        addView(mainTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        right.setPadding(pad, 0, pad, 0);
        rightTitle = new TextView(context);
        rightIcon = new ImageView(context);
        // The right icon takes no space until setRightIcon makes it visible.
        rightIcon.setVisibility(GONE);
        right.addView(rightTitle);
        right.addView(rightIcon);
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));

        // The listener is read at each tap, not captured here, so a listener set later still
        // receives taps.
        left.setOnClickListener(v -> {
            if (menuClickListener != null) menuClickListener.onLeftClick();
        });
        right.setOnClickListener(v -> {
            if (menuClickListener != null) menuClickListener.onRightClick();
        });
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        // Both setters write the same field; whichever runs last wins.
        menuClickListener = listener;
    }

    public void setMenuClickListener(OnMenuClickListener listener) {
        menuClickListener = listener;
    }

    public OnMenuClickListener getMenuClickListener() {
        return menuClickListener;
    }

    public void setMainTitle(String title) {
        mainTitle.setText(title);
    }

    public void setMainTitleColor(int color) {
        mainTitle.setTextColor(color);
    }

    public void setBackTitle(String title) {
        backTitle.setText(title);
    }

    public void setBackTitleColor(int color) {
        backTitle.setTextColor(color);
    }

    public void setBackIcon(int resId) {
        backIcon.setImageResource(resId);
    }

    public void setBackVisibility(int visibility) {
        left.setVisibility(visibility);
    }

    public void setRightTitle(String title) {
        rightTitle.setText(title);
    }

    public TextView getRightTitleView() {
        return rightTitle;
    }

    public void setRightIcon(int resId, int width, int height) {
        // The width and height are used as layout sizes in pixels (or the MATCH_PARENT /
        // WRAP_CONTENT constants), and they replace any earlier icon size.
        rightIcon.setImageResource(resId);
        rightIcon.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        rightIcon.setVisibility(VISIBLE);
    }

    public void setRightVisibility(int visibility) {
        right.setVisibility(visibility);
    }

    /**
     * Paints the whole bar, behind both side rows and the title.
     */
    public void setToolbarBackgroud(int color) {
        setBackgroundColor(color);
    }
}
