package com.ch999.home.adapter

import android.graphics.Color
import com.blankj.utilcode.util.u1
import com.ch999.jiujibase.view.RoundDrawable

/**
 * Being a `() -> RoundDrawable`, it can be passed straight to `lazy`. Each call builds a new
 * drawable.
 */
internal object BackgroundDrawableFactory : () -> RoundDrawable {
    override fun invoke() = RoundDrawable().apply {
        cornerRadius = u1.b(4f)
        setColor(Color.WHITE)
    }
}
