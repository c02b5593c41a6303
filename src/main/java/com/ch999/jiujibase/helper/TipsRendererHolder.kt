/*
 * Global TipsRenderer that forwards each render call to an injected implementation; until
 * setDependency runs, render does nothing.
 */
package com.ch999.jiujibase.helper

import android.widget.ImageView

import com.google.gson.JsonObject

object TipsRendererHolder : TipsRenderer {

    private var dependency: TipsRenderer? = null

    override fun render(json: JsonObject?, ivTips: ImageView) {
        dependency?.render(json, ivTips)
    }

    fun setDependency(dependency: TipsRenderer) {
        this.dependency = dependency
    }
}
