/*
 * Dialog whose UI is a CommonDialogUi; when no params are given, a new BaseDialogFragment serves
 * as its DialogParams.
 */
package com.ch999.lib.view.dialog.common

import android.content.Context
import com.ch999.lib.view.dialog.uiconfigurable.BaseDialog
import com.ch999.lib.view.dialog.uiconfigurable.BaseDialogFragment
import com.ch999.lib.view.dialog.uiconfigurable.DialogParams
import com.ch999.lib.view.dialog.uiconfigurable.DialogUi

open class CommonDialog(
    context: Context,
    params: DialogParams = BaseDialogFragment()
) : BaseDialog(context, params) {
    override fun createDialogUi(): DialogUi {
        // Hands this dialog instance to the UI it creates.
        return CommonDialogUi(this)
    }
}
