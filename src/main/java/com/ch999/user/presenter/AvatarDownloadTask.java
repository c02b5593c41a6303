/*
 * Last step of the WeChat avatar chain: on a background thread it loads the head image URL stored
 * in the presenter as a bitmap through Glide and writes it to a file in the app's cache directory.
 * On the main thread it then hands that file to UserCenterPresenter.uploadAvatar. The bitmap and
 * the file are passed back through the presenter's package-private fields rather than the return
 * value, so onPostExecute reads them from there.
 */
package com.ch999.user.presenter;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.bumptech.glide.Glide;
import com.scorpio.mylib.Tools.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ExecutionException;

// 微信头像下载并压缩
class AvatarDownloadTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * The only link back to the presenter and the activity; both are reached through authCallback.
     */
    final WeChatUserInfoCallback userInfoCallback;

    AvatarDownloadTask(WeChatUserInfoCallback userInfoCallback) {
        this.userInfoCallback = userInfoCallback;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        WeChatAuthCallback authCallback = userInfoCallback.authCallback;
        UserCenterPresenter presenter = authCallback.presenter;

        // Glide's submit(...).get() blocks until the image is decoded at up to 480 by 800, which
        // is acceptable here only because doInBackground runs off the main thread.
        try {
            presenter.avatarBitmap = Glide.with(authCallback.activity)
                    .asBitmap()
                    .load(presenter.wxData.getHeadimgurl())
                    .submit(480, 800)
                    .get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Restores the interrupt flag and carries on; avatarBitmap then keeps whatever it held
            // before, possibly a bitmap from an earlier run or null.
            Thread.currentThread().interrupt();
        } catch (ExecutionException e) {
            e.printStackTrace();
            return Boolean.FALSE;
        }

        // The external cache is preferred; getExternalCacheDir returns null when shared storage is
        // unavailable, so the internal cache is the fallback.
        File dir = authCallback.activity.getExternalCacheDir();
        if (dir == null) {
            dir = authCallback.activity.getCacheDir();
        }
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }

        // The file is created unless the download failed. With no bitmap it stays empty.
        presenter.avatarFile = new File(dir, new Date().getTime() + ".jpg");
        try (FileOutputStream os = new FileOutputStream(presenter.avatarFile)) {
            // A recycled bitmap cannot be compressed, so it is skipped the same way a null one is.
            if (presenter.avatarBitmap != null && !presenter.avatarBitmap.isRecycled()) {
                presenter.avatarBitmap.compress(Bitmap.CompressFormat.PNG, 85, os);
            }
            os.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // TRUE is returned unless the download failed.
        return Boolean.TRUE;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        WeChatAuthCallback authCallback = userInfoCallback.authCallback;
        UserCenterPresenter presenter = authCallback.presenter;
        // A File built from a directory and a name always has a non-empty path, so the upload
        // runs whenever the task succeeded.
        if (Boolean.TRUE.equals(aBoolean) && !StringUtil.isEmpty(presenter.avatarFile.getPath())) {
            presenter.uploadAvatar(authCallback.activity,presenter.avatarFile);
        } else {
            // Any failed or interrupted task ends here with a fixed message to avatarView, the
            // same listener the upload reports to.
            presenter.avatarView.onBlackListError("获取微信头像失败");
        }
    }

}
