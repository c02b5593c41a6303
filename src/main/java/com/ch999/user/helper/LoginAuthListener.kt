package com.ch999.user.helper

/**
 * What the one-key login page reports: its own login button tapped, the carrier's token for the
 * phone's number, the privacy box ticked or not.
 */
interface LoginAuthListener {
    fun onCustomViewClick()

    fun onTokenReceived(token: String)

    fun onPrivacyCheckChanged(checked: Boolean)
}
