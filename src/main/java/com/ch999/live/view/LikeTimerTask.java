/*
 * Scheduled while the like button is held: each run posts like feedback to the UI thread, counts
 * one pending like and pushes the activity's like report 2 s further out.
 */
package com.ch999.live.view;

import android.os.Vibrator;

import com.ch999.live.R;

import java.util.TimerTask;

class LikeTimerTask extends TimerTask {
    final LivePlayerActivity activity;

    LikeTimerTask(LivePlayerActivity activity) {
        this.activity = activity;
    }

    private void showLikeFeedback() {
        activity.likeButton.setImageResource(R.mipmap.ic_live_like);
        activity.heartLayout.a();
        Vibrator vibrator = (Vibrator) activity.context.getSystemService("vibrator");
        vibrator.vibrate(new long[]{0, 100}, -1);
    }

    @Override
    public void run() {
        activity.runOnUiThread(() -> showLikeFeedback());
        activity.pendingLikeCount++;
        // Dropping the queued report first means it fires only 2 s after the last run.
        activity.handler.removeMessages(0);
        activity.handler.sendEmptyMessageDelayed(0, 2000);
    }
}
