// Stand-in for Tencent LiteAVSDK's TXCloudVideoView (com.tencent.rtmp.ui), the surface the player
// renders into: a plain FrameLayout here (no video is decoded), so layouts inflate it.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
