package com.ch999.jiujibase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/** The video surface of a feed item (id videoView); its tag names the video the item plays. */
public class FixedTextureVideoView extends TextureView {
    public FixedTextureVideoView(Context context) {
        super(context);
    }

    public FixedTextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
