package ch999.app.UI.helper

import android.net.Uri

/** Shares a remote file described by JSON ({downloadUrl, fileName}) or a local content URI. */
interface ShareHelper {
    fun shareFromJson(json: String?)

    fun shareUri(uri: Uri)
}
