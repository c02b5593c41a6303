/*
 * Keeps an ordered list of stickers and draws them in that order, so later ones cover earlier
 * ones. A touch checks the stickers from last to first, so the topmost draggable sticker under the
 * finger is picked, and each move shifts it by how far the finger went.
 */
package com.ch999.live.widget.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws pictures (stickers) over the video, each at its place and angle. Unless locked, a
 * draggable sticker follows the finger.
 */
public class StickerView extends View {
    private final List<StickerItem> stickers = new ArrayList<>();
    /**
     * When true, touches are refused and pass to views below.
     */
    private boolean locked;
    /**
     * The sticker being dragged, from a DOWN that hits one until any other action; lastX and lastY
     * hold the previous finger point for the move deltas.
     */
    private StickerItem dragging;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void clearStickers() {
        stickers.clear();
        invalidate();
    }

    /**
     * Writes the position into the item itself; adding the same item twice puts it in the list
     * twice.
     */
    public void addSticker(StickerItem item, float x, float y, float angle) {
        item.x = x;
        item.y = y;
        item.angle = angle;
        stickers.add(item);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItem item : stickers) {
            canvas.save();
            // Rotates about the sticker's centre; for example, x=100, y=50, width 200 and height
            // 100 give the pivot (200, 100).
            canvas.rotate(item.angle, item.x + item.width / 2f, item.y + item.height / 2f);
            // Bounds are cut to whole pixels.
            item.drawable.setBounds((int) item.x, (int) item.y, (int) item.x + item.width, (int) item.y + item.height);
            item.drawable.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A refused DOWN means this view gets nothing further from that gesture.
        if (locked) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = null;
                // Stops at the first hit; the hit box is the unrotated rectangle from
                // StickerItem.contains.
                for (int i = stickers.size() - 1; i >= 0 && dragging == null; i--) {
                    if (stickers.get(i).draggable && stickers.get(i).contains(event.getX(), event.getY())) {
                        dragging = stickers.get(i);
                    }
                }
                lastX = event.getX();
                lastY = event.getY();
                // Returning false when nothing was hit lets touches on empty space reach the views
                // beneath.
                return dragging != null;
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) {
                    // For example, a finger going from (10,10) to (15,18) moves the sticker by
                    // (5,8).
                    dragging.x += event.getX() - lastX;
                    dragging.y += event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                }
                return dragging != null;
            // UP, CANCEL and any other action, including a second finger, end the drag.
            default:
                dragging = null;
                return false;
        }
    }
}
