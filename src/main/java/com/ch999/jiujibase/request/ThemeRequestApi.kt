/*
 * Two EvlaZo calls on the user theme endpoints, each handing its result straight to the caller's
 * callback.
 */
package com.ch999.jiujibase.request

import com.ch999.jiujibase.data.ThemeSettingBean
import com.ch999.lib.evlazo.EvlaZo
import com.ch999.lib.evlazo.callback.BeanCallback
import com.ch999.lib.evlazo.callback.GenericCallback
import config.ApiUrls

/**
 * The user's app theme setting: read it, save a new type.
 */
class ThemeRequestApi : BaseRepository() {

    /**
     * The response is parsed into ThemeSettingBean and delivered to the callback.
     */
    fun getTheme(callback: BeanCallback<ThemeSettingBean>) {
        EvlaZo.get(ThemeSettingBean::class.java, ApiUrls.getBaseUrl() + "user/theme/get/v1")
            .enqueue(callback)
    }

    /**
     * Posts the numeric type as a parameter; the answer is parsed as Any because the caller needs
     * only success or failure.
     */
    fun saveTheme(type: Int, callback: GenericCallback<Any>) {
        EvlaZo.post(Any::class.java, ApiUrls.getBaseUrl() + "user/theme/save/v1")
            .putParam("type", type)
            .enqueue(callback)
    }
}
