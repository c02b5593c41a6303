package ch999.app.UI.helper

import android.content.Context
import config.AgreementPreferences

/** Forgets what the last signed-in user left: the IM user id and the store notice count. */
object LoginStateHelper {
    @JvmStatic
    fun reset(context: Context) {
        AgreementPreferences.remove("currentUid")
        AgreementPreferences.putInt("msgCount", 0)
    }
}
