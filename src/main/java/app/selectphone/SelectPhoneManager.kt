/*
 * Forwards phone-selection calls to three helper objects. Player and display work goes to
 * SelectPhoneUtil, store choice goes to SelectPhoneStoreUtil, and config-check timing and touch
 * handling go to CheckConfigHelper. The manager is a singleton that keeps no state of its own, and
 * checkConfigTime reads and writes straight through to its helper. handleIntent is the only method
 * with logic of its own: it opens a settings screen when an incoming intent names a store other
 * than the one ScreenUtils.getSellPad() reports.
 */
package app.selectphone

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import com.blankj.utilcode.util.ActivityUtils
import com.ch999.jiujibase.util.ScreenUtils
import com.scorpio.mylib.Routers.Router
import com.ch999.jiujibase.selectphone.util.CheckConfigHandler
import com.ch999.jiujibase.selectphone.util.CheckConfigHelper
import com.ch999.jiujibase.selectphone.util.SelectPhoneStoreCallback
import com.ch999.jiujibase.selectphone.util.SelectPhoneStoreUtil
import com.ch999.jiujibase.selectphone.util.SelectPhoneUtil
import com.ch999.jiujibase.selectphone.util.SelectPhoneViewHandler

/**
 * 统一管理选机相关功能：播放、门店信息、配置检查。
 */
object SelectPhoneManager : SelectPhoneApi, SelectPhoneViewHandler, SelectPhoneStoreCallback, CheckConfigHandler {

    /**
     * These fields point at the helper singletons, so each override below delegates in a single
     * call.
     */
    private val selectPhoneUtil = SelectPhoneUtil
    private val configUtil = SelectPhoneStoreUtil
    private val checkConfigHelper = CheckConfigHelper

    const val CONFIG_TYPE_NEW_PHONE = 1
    const val CONFIG_TYPE_SECOND_HAND_PHONE = 2
    const val ROUTER_MAIN = "main"
    /**
     * This is the route name that handleIntent passes to Router.open.
     */
    const val ROUTER_SELECT_PHONE_SETTING = "selectPhoneSetting"

    /**
     * The value lives only in CheckConfigHelper, so reads through the manager and reads through
     * the helper always agree.
     */
    override var checkConfigTime: Long
        get() = checkConfigHelper.checkConfigTime
        set(value) {
            checkConfigHelper.checkConfigTime = value
        }

    override fun initPlayer() {
        selectPhoneUtil.initPlayer()
    }

    override fun getStoreCount(): Int {
        return configUtil.getStoreCount()
    }

    override fun setSelectedPosition(type: Int) {
        configUtil.setSelectedPosition(type)
    }

    override fun setNeedShowPlay(needShowPlay: Boolean) {
        selectPhoneUtil.setNeedShowPlay(needShowPlay)
    }

    override fun applyConfig(bundle: Bundle?, checkConfig: Boolean) {
        selectPhoneUtil.applyConfig(bundle, checkConfig)
    }

    override fun onStoreSelected(storesName: String?, dpId: String?, type: Int) {
        configUtil.onStoreSelected(storesName, dpId, type)
    }

    override fun hasSelection(): Boolean {
        return configUtil.hasSelection()
    }

    override fun hasPlayableData(bundle: Bundle?): Boolean {
        return selectPhoneUtil.hasPlayableData(bundle)
    }

    /**
     * Only CheckConfigHelper is reset here; the player and store helpers are not called.
     */
    override fun reset() {
        checkConfigHelper.reset()
    }

    override fun getPlayUrl(bundle: Bundle?): String {
        return selectPhoneUtil.getPlayUrl(bundle)
    }

    override fun releasePlayer() {
        selectPhoneUtil.releasePlayer()
    }

    override fun bindStoreInfo(bundle: Bundle?, dpId: String?) {
        selectPhoneUtil.bindStoreInfo(bundle, dpId)
    }

    override fun handleIntent(intent: Intent?) {
        // The helper receives the intent before the store id is removed, so it still sees that
        // extra.
        selectPhoneUtil.handleIntent(intent)
        // a link naming a store that this device has not chosen yet opens the setting for that store
        val dpId = intent?.getStringExtra(SelectPhoneUtil.KEY_DP_ID)
        // The top activity serves as the context for Router.open; if no activity is on top, the
        // redirect is skipped.
        val top = ActivityUtils.getTopActivity()
        // For example, if dpId is "12", getSellPad() returns "7" and an activity is open, the
        // setting screen opens. A null, empty or matching dpId stops here.
        if (!dpId.isNullOrEmpty() && dpId != ScreenUtils.getSellPad() && top != null) {
            // The intent cannot be null here, because a non-empty dpId could only come from it.
            // After this call, the intent itself no longer carries the store id.
            intent.removeExtra(SelectPhoneUtil.KEY_DP_ID)
            // The Bundle constructor copies the remaining extras, or starts empty when there are
            // none. The dpId is added only to that copy, so only the opened screen receives it.
            Router.open(top, ROUTER_SELECT_PHONE_SETTING, Bundle(intent.extras ?: Bundle()).apply { putString(SelectPhoneUtil.KEY_DP_ID, dpId) })
        }
    }

    override fun isValidUrl(url: String?): Boolean {
        return selectPhoneUtil.isValidUrl(url)
    }

    /**
     * Each dispatched touch goes to CheckConfigHelper, and a null activity or event is passed on
     * unchecked.
     */
    override fun onActivityDispatchTouchEvent(activity: Activity?, ev: MotionEvent?) {
        checkConfigHelper.onActivityDispatchTouchEvent(activity, ev)
    }

    override fun getStoresName(bundle: Bundle?): String {
        return selectPhoneUtil.getStoresName(bundle)
    }

    override fun stopPlayback() {
        selectPhoneUtil.stopPlayback()
    }

    override fun launchPlayer(bundle: Bundle?, storesName: String?) {
        selectPhoneUtil.launchPlayer(bundle, storesName)
    }

    // Intentionally does nothing.
    fun consume(any: Any?) {}

}
