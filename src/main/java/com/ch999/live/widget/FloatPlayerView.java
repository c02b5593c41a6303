package com.ch999.live.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.ch999.jiujibase.util.floatUtil.FloatView;
import com.ch999.jiujibase.util.floatUtil.FloatWindowManager;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The mini player that keeps the live stream playing in a small floating view while the live room
 * is paused. show returns its FloatHolder, or null when there is no stream.
 */
public class FloatPlayerView extends FloatView {
    private static final String TAG = "LiveFloatPlayerView";
    private final TXCloudVideoView videoView;

    private FloatPlayerView(Context context) {
        super(context);
        videoView = new TXCloudVideoView(context);
        addView(videoView, new LayoutParams(360, 640));
    }

    /** The floating player's holder for the stream url, or null when there is no stream. */
    public static Object show(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return FloatWindowManager.show(activity, TAG, new FloatPlayerView(activity));
    }

    /** Plays the room's player in the mini view. */
    public void setPlayer(TXLivePlayer player) {
        player.setPlayerView(videoView);
        player.resume();
    }

    /** Back in the room: the mini view goes away. */
    public void hide() {
        release();
    }

    public void release() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
