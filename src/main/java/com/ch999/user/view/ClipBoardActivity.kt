/*
 * Shows a settings screen with a single switch bound to the boolean preference "clipBoardSet" in
 * SPUtils' default store. onCreate sets the lazily inflated binding as content and calls setUp.
 * setUp configures the toolbar, loads the stored value (a never-saved key counts as true) and then
 * writes each later toggle straight back.
 */
package com.ch999.user.view

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton

import cc.RouterPage

import com.blankj.utilcode.util.SPUtils
import com.ch999.View.MDToolbar
import com.ch999.jiujibase.view.PririlixBaseActivity
import com.ch999.user.databinding.ActivityClipboardSettingBinding

@RouterPage("app/native/clipBoardPage")
class ClipBoardActivity : PririlixBaseActivity() {

    private val acVB: ActivityClipboardSettingBinding by lazy {
        ActivityClipboardSettingBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(acVB.root)
        setUp()
    }

    override fun refreshView() {

    }

    /**
     * The switch is set from storage before its listener is attached, so loading the value does
     * not trigger a save.
     */
    override fun setUp() {
        // toolbar
        acVB.toolbar.setMainTitle("剪切板设置")
        acVB.toolbar.setOnMenuClickListener(object: MDToolbar.OnMenuClickListener{
            override fun onLeftClick() {
                finish()
            }

            override fun onRightClick() {

            }
        })
        acVB.toolbar.rightTitleView.visibility = View.GONE

        // data
        acVB.clipBoardSwitch.isChecked = SPUtils.getInstance().getBoolean("clipBoardSet", true)

        // listener
        acVB.clipBoardSwitch.setOnCheckedChangeListener { button, isChecked ->  saveClipBoardSetting(button, isChecked) }
    }

    private fun saveClipBoardSetting(
        button: CompoundButton,
        isChecked: Boolean
    ) {
        SPUtils.getInstance().put("clipBoardSet", isChecked)
    }

}
