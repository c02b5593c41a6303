package com.ch999.live.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.ch999.jiujibase.util.floatUtil.FloatHolder;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * The mini player that keeps the live stream playing over other screens when the live room is
 * left for a while. It floats in an overlay window, so it shows only where the app may draw over
 * other apps; otherwise show returns null.
 */
public class FloatPlayerView extends FrameLayout {
    private final TXCloudVideoView videoView;
    private boolean attached;

    private FloatPlayerView(Context context) {
        super(context);
        videoView = new TXCloudVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The floating player's holder for the stream url, or null when no overlay may be drawn. */
    public static Object show(Activity activity, String url) {
        if (url == null || !Settings.canDrawOverlays(activity)) {
            return null;
        }
        Context app = activity.getApplicationContext();
        FloatPlayerView view = new FloatPlayerView(app);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(360, 640,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.BOTTOM;
        ((WindowManager) app.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
        view.attached = true;
        return new FloatHolder(view);
    }

    /** Plays the room's player in the mini view. */
    public void setPlayer(TXLivePlayer player) {
        player.setPlayerView(videoView);
        player.resume();
    }

    /** Back in the room: the mini view goes away and the player stops drawing in it. */
    public void hide() {
        setVisibility(GONE);
        release();
    }

    public void release() {
        if (attached) {
            attached = false;
            ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(this);
        }
    }
}
