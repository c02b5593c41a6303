/*
 * Runs a one-key login flow through the OneKeyLoginManager singleton and reports back through a
 * LoginAuthListener. startOneKeyLogin installs a UI config whose click callback forwards clicks on
 * the tagged login button. It then opens the auth page and registers an action listener. A token
 * from a code-1000 result goes to the listener, and the auth page is then finished. Action events
 * either report privacy checkbox changes on the main thread or store whether the agreement was
 * accepted. release clears the held config's custom views and removes the manager's listeners.
 */
package com.ch999.user.helper

import android.app.Activity
import android.content.Context
import android.view.View
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ActivityUtils
import com.ch999.jiujibase.util.OneKeyLoginSwitch
import com.ch999.user.presenter.AuthConstants
import com.chuanglan.shanyan_sdk.OneKeyLoginManager
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig
import com.scorpio.mylib.Tools.StringUtil
import config.AgreementPreferences
import shanyan.ShanYanConfigUtils

/**
 * 一键登录帮助
 */
class OneKeyLoginHelper {

    /**
     * Kept only so release can clear its custom views; it is null before start and after release.
     */
    private var authThemeConfig: ShanYanUIConfig? = null

    fun startOneKeyLogin(context: Context, listener: LoginAuthListener) {
        // With the switch off nothing is registered, so the listener never gets a callback.
        if (!OneKeyLoginSwitch.isEnabled()) {
            return
        }
        authThemeConfig = ShanYanConfigUtils.getUiConfig(context) { actContext, view ->
            onLoginButtonClick(listener, actContext, view)
        }
        OneKeyLoginManager.getInstance().setAuthThemeConfig(authThemeConfig)

        OneKeyLoginManager.getInstance()
            .openLoginAuth(
                true, { i, s -> logAuthResult(i, s) }) { i, result ->
                handleLoginToken(listener, i, result)
            }
        OneKeyLoginManager.getInstance()
            .setActionListener { action, result, msg ->
                handleActionEvent(listener, action, result, msg)
            }

    }

    private fun onLoginButtonClick(listener: LoginAuthListener, context: Context, view: View) {
        // This is an identity check, so only a view whose tag is the very LOGIN_BUTTON_TAG object
        // triggers the callback; other custom views are ignored.
        if (view.tag === AuthConstants.LOGIN_BUTTON_TAG) {
            listener.onCustomViewClick()
        }
    }

    private fun logAuthResult(i: Int, s: String) {
        // The result of opening the auth page is not used
    }

    private fun handleLoginToken(listener: LoginAuthListener, i: Int, result: String) {
        // Only code 1000 is handled; with an empty token, the listener is not called and the auth
        // page stays open.
        if (i == 1000) {
            val token = JSON.parseObject(result).getString("token")
            if (!StringUtil.isEmpty(token)) {
                listener.onTokenReceived(token)
                OneKeyLoginManager.getInstance().finishAuthActivity()
            }
        }

    }

    private fun handleActionEvent(
        listener: LoginAuthListener,
        action: Int,
        result: Int,
        msg: String?
    ) {
        when (action) {
            1 -> {
                // A zero result is dropped; any other result is posted so the listener runs on the
                // main thread.
                if (result != 0) {
                    ThreadUtils.getMainHandler().post {
                        onPrivacyCheckChanged(listener, result)
                    }
                }
            }
            2 -> {
                // Remember whether the one-key login agreement was accepted
                AgreementPreferences.putBoolean("AgreementOneKeyLogin", result == 1)
            }
        }

    }

    private fun onPrivacyCheckChanged(listener: LoginAuthListener, result: Int) {
        // Only 1 counts as checked, so for example 2 reports unchecked.
        val privacyChecked = result == 1
        listener.onPrivacyCheckChanged(privacyChecked)
        // After 550 ms, the privacy protocol activity is closed if one is open.
        ThreadUtils.getMainHandler().postDelayed({
            showPrivacyProtocol()
        }, 550)
    }

    private fun showPrivacyProtocol() {
        try {
            // The class is looked up by name, so a missing class is caught and only logged.
            val targetClass =
                Class.forName("com.chuanglan.shanyan_sdk.view.CTCCPrivacyProtocolActivity") as Class<out Activity>
            ActivityUtils.finishActivity(targetClass)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
    }

    fun release() {
        authThemeConfig?.customViews?.clear()
        authThemeConfig = null
        OneKeyLoginManager.getInstance().removeAllListener()
        OneKeyLoginManager.getInstance().unregisterOnClickPrivacyListener()
    }
}
