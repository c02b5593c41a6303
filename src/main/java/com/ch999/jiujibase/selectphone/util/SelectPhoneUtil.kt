package com.ch999.jiujibase.selectphone.util

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.VideoView
import com.blankj.utilcode.util.ActivityUtils

/**
 * The select-phone demo video: its config comes in the start intent's extras (play URL, store
 * name and id, idle time). The video plays in a VideoView laid over the activity in front.
 */
object SelectPhoneUtil {
    const val KEY_PLAY_URL = "playUrl"
    const val KEY_STORES_NAME = "storesName"
    const val KEY_DP_ID = "dpId"
    const val KEY_CHECK_TIME = "checkConfigTime"

    var config: Bundle? = null
        private set
    var playingUrl: String? = null
        private set
    private var playerReady = false
    private var needShowPlay = true
    private var videoView: VideoView? = null

    fun initPlayer() {
        playerReady = true
    }

    fun setNeedShowPlay(needShowPlay: Boolean) {
        this.needShowPlay = needShowPlay
    }

    /** Keeps the bundle as the config; with [checkConfig] the idle check plays it after its time. */
    fun applyConfig(bundle: Bundle?, checkConfig: Boolean) {
        config = bundle
        if (checkConfig && bundle != null) {
            CheckConfigHelper.checkConfigTime = bundle.getLong(KEY_CHECK_TIME, 0L)
        }
    }

    fun hasPlayableData(bundle: Bundle?): Boolean = bundle != null && isValidUrl(getPlayUrl(bundle))

    fun getPlayUrl(bundle: Bundle?): String = bundle?.getString(KEY_PLAY_URL).orEmpty()

    fun releasePlayer() {
        stopPlayback()
        playerReady = false
    }

    fun bindStoreInfo(bundle: Bundle?, storesName: String?) {
        bundle?.putString(KEY_STORES_NAME, storesName)
    }

    fun handleIntent(intent: Intent?) {
        val extras = intent?.extras
        if (hasPlayableData(extras)) {
            applyConfig(extras, true)
            launchPlayer(extras, extras?.getString(KEY_DP_ID))
        }
    }

    fun isValidUrl(url: String?): Boolean = !url.isNullOrBlank() && URLUtil.isNetworkUrl(url)

    fun getStoresName(bundle: Bundle?): String = bundle?.getString(KEY_STORES_NAME).orEmpty()

    fun stopPlayback() {
        playingUrl = null
        videoView?.let {
            it.stopPlayback()
            (it.parent as? ViewGroup)?.removeView(it)
        }
        videoView = null
    }

    /** Plays the bundle's video for the store [dpId] when showing is on. */
    fun launchPlayer(bundle: Bundle?, dpId: String?) {
        if (!needShowPlay || !hasPlayableData(bundle)) {
            return
        }
        if (!playerReady) {
            initPlayer()
        }
        bundle?.putString(KEY_DP_ID, dpId)
        stopPlayback()
        playingUrl = getPlayUrl(bundle)
        val activity = ActivityUtils.getTopActivity() ?: return
        videoView = VideoView(activity).apply {
            setVideoURI(Uri.parse(playingUrl))
            setOnPreparedListener { it.isLooping = true }
            (activity.window.decorView as ViewGroup).addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            start()
        }
    }
}
