/*
 * Runs a lottery board drawn as a 3x3 grid. Releasing a touch on the middle cell starts a
 * main-thread Runnable that moves the highlight one prize slot every STEP_MS. stopAt either ends
 * the draw at once or sets a target that the Runnable stops on when the highlight reaches it. The
 * listener gets onStart when a draw begins and onEnd with the slot and its prize name when it
 * ends. running, current and target are shared by the touch path, the Runnable and stopAt, all on
 * the main thread.
 */
package com.ch999.cart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.ch999.cart.model.LotteryGiftBean;

import java.util.ArrayList;

/**
 * The 3x3 lottery board: eight prizes around the middle cell, which starts the draw. A highlight
 * runs round the prizes until stopAt names the won slot, then stops there and reports it.
 */
public class NineLuckPan extends View {
    /** Board cells (row * 3 + column) of the eight prize slots, clockwise from the top left. */
    private static final int[] CELLS = {0, 1, 2, 5, 8, 7, 6, 3};
    /**
     * Delay between highlight moves, and also before the first move after a start.
     */
    private static final long STEP_MS = 80;

    public interface OnLuckPanListener {
        void onStart();

        /**
         * position is the slot index passed to stopAt, or -1 when the draw stopped without one;
         * type is that slot's prize name, or null when the index has no entry in the prize list.
         */
        void onEnd(int position, @Nullable String type);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Bound to the main looper, so the Runnable changes view state on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<LotteryGiftBean.JiangPin> mImgs = new ArrayList<>();
    private OnLuckPanListener listener;
    /**
     * Highlighted slot index; -1 before the first draw, then kept after a draw so the next one
     * resumes from where the last stopped.
     */
    private int current = -1;
    private boolean running;
    /**
     * -2 means no stop requested; a value of 0 or more is the slot to stop on, set by stopAt while
     * running.
     */
    private int target = -2;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Example: current 7 wraps to 0, so the highlight keeps circling the eight slots.
            current = (current + 1) % CELLS.length;
            invalidate();
            // Compared modulo 8, so an index of 9 stops on slot 1; the highlight always moves at
            // least one more step after stopAt before it can stop.
            if (target >= 0 && current == target % CELLS.length) {
                finish(target);
            } else {
                handler.postDelayed(this, STEP_MS);
            }
        }
    };

    public NineLuckPan(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setmImgs(ArrayList<LotteryGiftBean.JiangPin> imgs) {
        mImgs = imgs;
        invalidate();
    }

    public void setOnLuckPanListener(OnLuckPanListener listener) {
        this.listener = listener;
    }

    /** Stops at the prize slot index; -1 (nothing won that is on the board) stops where it is. */
    public void stopAt(int index) {
        if (!running) {
            return;
        }
        if (index < 0) {
            // Drops the pending step, so the highlight freezes on its current slot.
            handler.removeCallbacks(step);
            finish(-1);
        } else {
            target = index;
        }
    }

    /**
     * running is cleared and target reset before the listener runs, so onEnd can start a new draw.
     */
    private void finish(int position) {
        handler.removeCallbacks(step);
        running = false;
        target = -2;
        if (listener != null) {
            listener.onEnd(position, position >= 0 && position < mImgs.size() ? mImgs.get(position).getName() : null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a release over the middle cell (4) starts the draw; every event returns true so the
        // view keeps receiving the gesture up to ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP && cellAt(event.getX(), event.getY()) == 4) {
            performClick();
            return true;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        // Ignored while a draw runs or when no prizes are set.
        if (!running && !mImgs.isEmpty()) {
            running = true;
            if (listener != null) {
                listener.onStart();
            }
            handler.postDelayed(step, STEP_MS);
        }
        return true;
    }

    private int cellAt(float x, float y) {
        int size = Math.min(getWidth(), getHeight()) / 3;
        // Example: on a 300x300 view size is 100, so a touch at (150, 150) gives row 1, column 1,
        // cell 4; min(2, …) keeps touches past the square in the last row or column, and before
        // layout size is 0 and the result is -1.
        return size == 0 ? -1 : Math.min(2, (int) (y / size)) * 3 + Math.min(2, (int) (x / size));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the stepping once the view leaves the window.
        handler.removeCallbacks(step);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = Math.min(getWidth(), getHeight()) / 3;
        paint.setTextSize(size / 6f);
        // slot -1 draws the middle start cell; 0 to 7 draw the prize slots through CELLS.
        for (int slot = -1; slot < CELLS.length; slot++) {
            int cell = slot < 0 ? 4 : CELLS[slot];
            float left = cell % 3 * size;
            float top = cell / 3 * size;
            // Highlight colour for the current prize slot, red for the middle cell, a pale colour
            // for the other slots.
            paint.setColor(slot == current && slot >= 0 ? Color.rgb(255, 200, 0) : slot < 0 ? Color.rgb(230, 60, 40) : Color.rgb(255, 240, 220));
            canvas.drawRect(left + 4, top + 4, left + size - 4, top + size - 4, paint);
            paint.setColor(slot < 0 ? Color.WHITE : Color.rgb(60, 40, 20));
            // Slots beyond the prize list are drawn with no text.
            String text = slot < 0 ? "抽奖" : slot < mImgs.size() ? mImgs.get(slot).getName() : "";
            canvas.drawText(text, left + size / 2f, top + size / 2f, paint);
        }
    }
}
