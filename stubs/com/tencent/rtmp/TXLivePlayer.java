// Stand-in for Tencent LiteAVSDK's TXLivePlayer (com.tencent.rtmp), whose decoder is native and
// Android-only. No stream is fetched or decoded; the player keeps its state and reports the events
// a live stream would, on the main thread: startPlay with a live URL reports connect, stream begin
// and play begin (2001, 2002, 2004); stopPlay ends it. A snapshot while playing is a black frame
// of the player view's size (there is no video); when not playing it is null.
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bmp);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXLivePlayConfig config;
    private ITXLivePlayListener listener;
    private TXCloudVideoView view;
    private int renderMode;
    private String url;
    private boolean playing;
    private boolean paused;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    /** Starts "playing" a live URL (rtmp/flv/http); -1 for an empty or unsupported URL, as the SDK. */
    public int startPlay(String playUrl, int playType) {
        if (playUrl == null || playUrl.trim().isEmpty()) {
            return -1;
        }
        String u = playUrl.trim().toLowerCase();
        if (!(u.startsWith("rtmp://") || u.startsWith("http://") || u.startsWith("https://"))) {
            return -1;
        }
        handler.removeCallbacksAndMessages(null);
        this.url = playUrl;
        this.playing = true;
        this.paused = false;
        report(TXLiveConstants.PLAY_EVT_CONNECT_SUCC, "connected");
        report(TXLiveConstants.PLAY_EVT_RTMP_STREAM_BEGIN, "stream begin");
        report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
        return 0;
    }

    public int stopPlay(boolean isNeedClearLastImg) {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        paused = false;
        url = null;
        return 0;
    }

    public void pause() {
        if (playing) {
            paused = true;
        }
    }

    public void resume() {
        if (playing && paused) {
            paused = false;
            report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin");
        }
    }

    public void snapshot(ITXSnapshotListener snapshotListener) {
        if (snapshotListener == null) {
            return;
        }
        Bitmap frame = null;
        if (playing) {
            int w = view != null && view.getWidth() > 0 ? view.getWidth() : 1;
            int h = view != null && view.getHeight() > 0 ? view.getHeight() : 1;
            frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.BLACK);
        }
        Bitmap result = frame;
        handler.post(() -> snapshotListener.onSnapshot(result));
    }

    private void report(int event, String description) {
        handler.post(() -> {
            ITXLivePlayListener l = listener;
            if (l != null && playing) {
                Bundle param = new Bundle();
                param.putString(TXLiveConstants.EVT_DESCRIPTION, description);
                l.onPlayEvent(event, param);
            }
        });
    }
}
