/*
 * Stores two flags for each phone number: whether biometric login is switched on, and whether its
 * guide dialog was shown. Each flag is kept as a map from phone to "true" or "false" text under
 * its own preferences key. Setters read the whole map, change one entry and write the map back.
 * Getters return false for phones with no entry.
 */
package com.ch999.user.biometric

import com.ch999.jiujibase.util.AppConfigUtils
import config.AgreementPreferences
import java.util.HashMap

/**
 * 登录生物识别开关配置（按手机号隔离）
 */
object LoginBiometricConfig {

    private const val LOGIN_SWITCH = "loginBiometricSwitch"
    private const val LOGIN_SWITCH_DIALOG_SHOW = "loginBiometricSwitchDialogShow"

    /**
     * 是否已显示过开关引导弹窗（该手机号维度）
     */
    @JvmStatic
    fun isDialogShown(phone: String?): Boolean {
        // A null or empty phone reports the dialog as already shown, while isLoginSwitchOn reports
        // such a phone as off.
        if (phone.isNullOrEmpty()) return true
        val value = AgreementPreferences.getMap(LOGIN_SWITCH_DIALOG_SHOW)
        return if (value != null && value.containsKey(phone))
            AppConfigUtils.parseBoolean(value[phone]) else false
    }

    /**
     * 是否已开启登录生物识别开关（该手机号维度）
     */
    @JvmStatic
    fun isLoginSwitchOn(phone: String?): Boolean {
        if (phone.isNullOrEmpty()) return false
        val value = AgreementPreferences.getMap(LOGIN_SWITCH)
        return if (value != null && value.containsKey(phone))
            AppConfigUtils.parseBoolean(value[phone]) else false
    }

    /**
     * 持久化开关状态
     */
    @JvmStatic
    fun setLoginSwitch(phone: String?, bool: Boolean) {
        if (phone.isNullOrEmpty()) return
        // A missing map starts empty, so the first write creates it with a single entry; other
        // phones' entries are kept.
        val enMap = AgreementPreferences.getMap(LOGIN_SWITCH) ?: HashMap()
        enMap[phone] = bool.toString()
        AgreementPreferences.putMap(LOGIN_SWITCH, enMap)
    }

    /**
     * 持久化“已显示过开关引导弹窗”
     */
    @JvmStatic
    fun setDialogShown(phone: String?, bool: Boolean) {
        if (phone.isNullOrEmpty()) return
        val dialogMap = AgreementPreferences.getMap(LOGIN_SWITCH_DIALOG_SHOW) ?: HashMap()
        dialogMap[phone] = bool.toString()
        AgreementPreferences.putMap(LOGIN_SWITCH_DIALOG_SHOW, dialogMap)
    }
}
