package com.ch999.jiujibase.util

import android.view.View

/**
 * The receiver may be null; it is handed to AppConfigUtils unchanged.
 */
fun View?.setOnSafeClickListener(onClickListner: View.OnClickListener) {
    AppConfigUtils.setClickListener(this, onClickListner)
}
