/*
 * Contract for drawing a tips icon into an ImageView from optional JSON.
 */
package com.ch999.jiujibase.helper

import android.widget.ImageView

import com.google.gson.JsonObject

/**
 * 根据 json 渲染提示图标
 */
interface TipsRenderer {
    fun render(json: JsonObject?, ivTips: ImageView)

}
