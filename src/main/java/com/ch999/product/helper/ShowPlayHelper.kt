package com.ch999.product.helper

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.ch999.jiujibase.util.ActivityJsonCallback
import com.ch999.jiujibase.util.LinkOpener
import com.ch999.jiujibase.util.ObjectCallback
import com.ch999.jiujibase.util.ShowPlayRecordStore
import com.ch999.jiujibase.util.floatUtil.FloatViewUtil
import com.ch999.product.data.ShowPlayNewBean
import com.ch999.product.model.ShowPlayModel
import com.scorpio.baselib.http.callback.GenericsSerializer
import config.AgreementPreferences
import okhttp3.Call
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Demo-device playback: the product a shop's demo device plays (kept across starts), the floating
 * window that names it, its show page and the time it has played, recorded per day for the
 * upload MainActivity runs.
 */
object ShowPlayHelper {
    private const val FLOAT_TAG = "ShowPlayFloatView"
    private val model = ShowPlayModel()

    var ppid: String?
        get() = AgreementPreferences.getString("showplay_ppid", "")
        private set(value) = AgreementPreferences.putString("showplay_ppid", value ?: "")
    private var shopId: String
        get() = AgreementPreferences.getString("showplay_shopId", "")
        set(value) = AgreementPreferences.putString("showplay_shopId", value)
    private var area: String = ""

    /** The demo device's serial number, which names its message topic. */
    val deviceCode: String
        get() = ShowPlayRecordStore.getInstance().imei

    var isBackToFront = false
    var isNewVersion = false
    var startTime = 0L
    var playIndex = 0
    var showBean: ShowPlayNewBean? = null
        private set

    /** Takes the product from the bundle, shows the window and reports the display. */
    fun showPlayWindow(context: Context, isFirstIn: Boolean, bundle: Bundle, fromRemote: Boolean) {
        ppid = bundle.getString("ppid")
        shopId = bundle.getString("shopId") ?: ""
        area = bundle.getString("area") ?: ""
        showWindow(if (context is Activity) context else ActivityUtils.getTopActivity())
        model.submitMockupDisplay(area, shopId, ppid, if (isFirstIn) 1 else 0,
            object : ActivityJsonCallback<String>(context, GenericsSerializer()) {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                }

                override fun onSucc(o: Any?, result: String?, resultNote: String?, id: Int) {
                }
            })
    }

    private fun showWindow(activity: Activity?) {
        FloatViewUtil.dismiss(FLOAT_TAG)
        val decor = activity?.window?.decorView as? ViewGroup ?: return
        val label = TextView(activity)
        label.tag = FLOAT_TAG
        label.text = "演示中 $area $ppid"
        label.setOnClickListener { showBean?.url?.let { LinkOpener.openUrl(activity, it) } }
        decor.addView(label, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.BOTTOM))
    }

    /** Starts playing the current product: its show page opens and its time starts counting. */
    fun start() {
        if (startTime == 0L) {
            startTime = Date().time
        }
        requestShowUrl(ActivityUtils.getTopActivity() ?: return, false, null, true)
    }

    /** Switches to another product (a message from the shop): the time of the last one is kept. */
    fun playProduct(newPpid: String?) {
        if (newPpid.isNullOrEmpty() || newPpid == ppid) {
            return
        }
        saveRecord()
        ppid = newPpid
        playIndex = 0
        start()
    }

    /** Saves the time played since the last save under today's date and starts counting again. */
    fun saveRecord() {
        val current = ppid
        if (current.isNullOrEmpty() || startTime == 0L) {
            return
        }
        val now = Date().time
        val date = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(now))
        ShowPlayRecordStore.getInstance().saveRecord(date, current, shopId, now - startTime)
        startTime = now
    }

    /** Loads the demo detail of the current product and, if asked to, opens its show page. */
    fun requestShowUrl(context: Context, isFirstIn: Boolean, onLoaded: (() -> Unit)?, open: Boolean) {
        val current = ppid
        if (current.isNullOrEmpty()) {
            return
        }
        model.loadDemoDetail(current, shopId, isFirstIn, object : ObjectCallback<ShowPlayNewBean>(context) {
            override fun onSucc(data: ShowPlayNewBean?, extraData: String?, extraMsg: String?, id: Int) {
                showBean = data
                if (open && !data?.url.isNullOrEmpty()) {
                    LinkOpener.openUrl(context, data?.url)
                }
                onLoaded?.invoke()
            }

            override fun onError(call: Call?, e: Exception?, id: Int) {
            }
        })
    }
}
