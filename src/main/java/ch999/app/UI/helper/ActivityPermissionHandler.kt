/*
 * Hands an activity's permission request to PermissionHelper, passing the caller's result callback
 * along, and always returns true.
 */
package ch999.app.UI.helper

import android.app.Activity
import cn.bingoogolapple.qrcode.utils.f
import com.ch999.baseres.permission.PermissionHelper

class ActivityPermissionHandler : f.a_2 {
    override fun a(
        activity: Activity,
        permissions: List<String>,
        result: (Boolean) -> Unit
    ): Boolean {
        PermissionHelper(activity).requestPermissions(permissions, result)
        return true
    }
}
