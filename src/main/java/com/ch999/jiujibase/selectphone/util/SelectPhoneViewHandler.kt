/*
 * The contract a select-phone view implements: read an Intent, check and apply playback config
 * from a Bundle, bind store info, and manage a player through init, launch, stop and release.
 */
package com.ch999.jiujibase.selectphone.util

import android.content.Intent
import android.os.Bundle

interface SelectPhoneViewHandler {
    fun handleIntent(intent: Intent?)
    fun hasPlayableData(bundle: Bundle?): Boolean
    fun applyConfig(bundle: Bundle?, checkConfig: Boolean)
    fun setNeedShowPlay(needShowPlay: Boolean)
    fun isValidUrl(url: String?): Boolean
    fun stopPlayback()
    fun getStoresName(bundle: Bundle?): String
    fun releasePlayer()
    fun bindStoreInfo(bundle: Bundle?, storesName: String?)
    fun initPlayer()
    fun launchPlayer(bundle: Bundle?, dpId: String?)
    fun getPlayUrl(bundle: Bundle?): String
}
