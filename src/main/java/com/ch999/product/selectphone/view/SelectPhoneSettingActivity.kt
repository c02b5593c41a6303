/*
 * Hosts SelectPhoneSettingFragment in a full-screen FrameLayout built in code and hands it the
 * launching intent's extras as arguments. The activity also registers itself with the Otto bus on
 * creation.
 */
package com.ch999.product.selectphone.view

import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ch999.jiujibase.view.PririlixBaseActivity
import com.scorpio.mylib.ottoBusProvider.BusProvider
import router.Route

@Route("selectPhoneSetting")
open class SelectPhoneSettingActivity : PririlixBaseActivity () {

    /**
     * Subclasses may override this id, which names both the container view and the fragment
     * target.
     */
    protected open val containerId: Int = android.R.id.custom

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BusProvider.getInstance().register(this)
        val model = FrameLayout(this)
        model.id = containerId
        model.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setContentView(model)
        // On recreation the fragment manager restores the existing fragment, so adding another
        // would duplicate it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(containerId, SelectPhoneSettingFragment().apply {
                intent?.apply {
                    extras?.apply {
                        arguments = this
                    }
                }
            }, "").commit()
        }
    }

    override fun setUp() {
    }

    override fun refreshView() {
    }
}
