package com.ch999.live.widget.sticker;

import android.graphics.drawable.Drawable;

/**
 * One picture on a StickerView: its drawable at a size, whether it may be dragged, and the data it
 * stands for.
 */
public class StickerItem {
    final Drawable drawable;
    final int width;
    final int height;
    float x;
    float y;
    float angle;
    boolean draggable;
    private Object data;

    public StickerItem(Drawable drawable, int width, int height) {
        this.drawable = drawable;
        this.width = width;
        this.height = height;
    }

    public StickerItem setDraggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public StickerItem setData(Object data) {
        this.data = data;
        return this;
    }

    public Object getData() {
        return data;
    }

    boolean contains(float px, float py) {
        return px >= x && px <= x + width && py >= y && py <= y + height;
    }
}
