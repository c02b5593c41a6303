/*
 * Tracks whether the logged-in member has addresses with an invalid GPS location, and whether the
 * My tab red dot for that was clicked. checkGpsInvalidAddress fetches the flag and a tip text
 * asynchronously. Any change of the flag posts a BusEvent with code 10114. reset clears the flag,
 * the click mark and the tip. The trailing one-line methods forward to the main ones.
 */
package com.ch999.user.helper

import api.ApiUrls
import com.ch999.jiujibase.PririlixBaseApplication
import com.ch999.jiujibase.util.AppConfigUtils
import com.ch999.lib.evlazo.callback.ResultCallback
import com.ch999.user.model.GpsInvalidAddressBean
import com.scorpio.mylib.ottoBusProvider.BusEvent
import com.scorpio.mylib.ottoBusProvider.BusProvider
import evlazo.EvlaZo

/**
 * @description: 管理定位失效状态
 */
object GpsInvalidStateManager {
    private var hasInvalidGpsAddress = false
    private var isMyTabRedDotClicked = false
    var gpsInvalidAddressTips: String = ""
        private set

    /**
     * 检查是否有无效的 GPS 地址
     */
    @JvmStatic
    fun checkGpsInvalidAddress() {
        // When logged out, no request is sent and the current state stays as it is; only onSuccess
        // is handled, so a failed request changes nothing.
        if (AppConfigUtils.isLogin(PririlixBaseApplication.appContext)) {
            EvlaZo.request(GpsInvalidAddressBean::class.java,
                ApiUrls.baseUrl() + "member/checkAddress/v1")
                .enqueue(object : ResultCallback<GpsInvalidAddressBean>() {
                    override fun onSuccess(result: GpsInvalidAddressBean) {
                        // 更新状态
                        setHasInvalidGpsAddress(result.hasGpsInvalidAddr)
                        // 保存 tips 文本
                        gpsInvalidAddressTips = result.gpsInvalidAddrTips.orEmpty()
                    }
                })
        }
    }

    /**
     * 重置状态
     */
    @JvmStatic
    fun reset() {
        isMyTabRedDotClicked = false
        setHasInvalidGpsAddress(false)
        gpsInvalidAddressTips = ""
    }

    /**
     * 更新有无无效 GPS 地址状态
     */
    private fun setHasInvalidGpsAddress(hasInvalid: Boolean) {
        // Posts only on a real change, so repeated equal results, for example false then false,
        // send no event.
        if (hasInvalidGpsAddress != hasInvalid) {
            hasInvalidGpsAddress = hasInvalid
            // 发送状态变更事件
            BusProvider.getInstance().post(BusEvent(10114))
        }
    }

    /**
     * 标记我的Tab小红点已被点击
     */
    @JvmStatic
    fun markMyTabRedDotClicked() {
        isMyTabRedDotClicked = true
    }

    /**
     * 获取是否应该显示我的Tab小红点
     */
    @JvmStatic
    fun shouldShowRedDot(): Boolean {
        // A later true result does not undo an earlier click; only reset clears the click mark.
        return hasInvalidGpsAddress && !isMyTabRedDotClicked
    }

    /**
     * 获取是否有无效的 GPS 地址
     */
    @JvmStatic
    fun hasInvalidGpsAddressState(): Boolean = hasInvalidGpsAddress

    /**
     * Same result as shouldShowRedDot, not as hasInvalidGpsAddressState.
     */
    @JvmStatic
    fun isGpsInvalid(): Boolean = shouldShowRedDot()

    @JvmStatic
    fun refresh() = checkGpsInvalidAddress()

    @JvmStatic
    fun updateState() = reset()

    @JvmStatic
    fun clearRedDot() = markMyTabRedDotClicked()
}
