package com.ch999.jiujibase.helper

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import com.alibaba.fastjson.JSON
import com.ch999.jiujibase.R
import com.ch999.jiujibase.data.ThemeSettingBean
import com.ch999.jiujibase.model.AppThemeBean
import com.ch999.jiujibase.request.ThemeRequestApi
import com.ch999.lib.evlazo.EvlaZo
import com.ch999.lib.evlazo.callback.BeanCallback
import com.scorpio.mylib.ottoBusProvider.BusEvent
import com.scorpio.mylib.ottoBusProvider.BusProvider
import config.AgreementPreferences
import config.ApiUrls

/**
 * Server settings kept between starts: the user's app theme (its skin styles the tab bar) and the
 * global settings (page backgrounds by [CacheKey]). A refreshed theme is announced on the bus
 * (11001) so the tab bar reloads it.
 */
object CacheHelper {
    private const val KEY_THEME = "cache_theme_setting"
    private const val KEY_GLOBAL_SETTINGS = "cache_global_settings"

    private var theme: ThemeSettingBean? = null

    /** Fetches the user's theme; a failure keeps the one kept before. */
    @JvmStatic
    fun refreshTheme() {
        ThemeRequestApi().getTheme(object : BeanCallback<ThemeSettingBean>() {
            override fun onSuccess(result: ThemeSettingBean) {
                theme = result
                AgreementPreferences.putString(KEY_THEME, JSON.toJSONString(result))
                BusProvider.getInstance().post(BusEvent(11001))
            }
        })
    }

    /** Fetches the global settings; a failure keeps the ones kept before. */
    @JvmStatic
    fun refreshGlobalSettings() {
        EvlaZo.get(Map::class.java, ApiUrls.getBaseUrl() + "app/globalSettings/v1")
            .enqueue(object : BeanCallback<Map<*, *>>() {
                override fun onSuccess(result: Map<*, *>) {
                    AgreementPreferences.putMap(KEY_GLOBAL_SETTINGS,
                        result.entries.associate { it.key.toString() to it.value.toString() })
                }
            })
    }

    /** The skin of the user's theme, or null with the default theme. */
    @JvmStatic
    fun getSkin(): ThemeSettingBean.SkinBean? {
        if (theme == null) {
            theme = AgreementPreferences.getString(KEY_THEME, "").takeIf { it.isNotEmpty() }
                ?.let { JSON.parseObject(it, ThemeSettingBean::class.java) }
        }
        return theme?.skin
    }

    /** True while a skin styles the app (it overrides the home theme's tab bar). */
    @JvmStatic
    fun isThemeActive(): Boolean = getSkin()?.theme != null

    /** Hands on the skin's tab-bar lotties, icons and background; all null without a skin. */
    @JvmStatic
    fun getTabBarTheme(callback: (AppThemeBean.FileBean.TabBarBean?, AppThemeBean.TabBarBean?, Drawable?) -> Unit) {
        val skin = getSkin()?.theme
        if (skin == null) {
            callback(null, null, null)
            return
        }
        callback(skin.fileTabBar, skin.tabBar, parseColor(skin.tabBarColor)?.let { ColorDrawable(it) })
    }

    /** Hands on the tab texts' selected and unselected colours: the skin's, else the app's. */
    @JvmStatic
    fun getTabTextColor(context: Context, callback: (Int, Int) -> Unit) {
        val skin = if (isThemeActive()) getSkin()?.theme else null
        callback(
            parseColor(skin?.tabTextSelectedColor) ?: context.resources.getColor(R.color.es_red1),
            parseColor(skin?.tabTextColor) ?: context.resources.getColor(R.color.es_b)
        )
    }

    /** The global setting under key, or null. */
    @JvmStatic
    fun getValue(key: String): String? = AgreementPreferences.getMap(KEY_GLOBAL_SETTINGS)?.get(key)

    @JvmStatic
    fun hasValue(key: String): Boolean = !getValue(key).isNullOrEmpty()

    /** A page's top background: the global setting under the page's key. */
    @JvmStatic
    fun getTopBackground(key: String): String? = getValue(key)

    @JvmStatic
    fun hasTopBackground(key: String): Boolean = hasValue(key)

    private fun parseColor(color: String?): Int? = try {
        if (color.isNullOrEmpty()) null else Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        null
    }
}
