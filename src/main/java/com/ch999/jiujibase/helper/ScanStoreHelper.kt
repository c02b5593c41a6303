package com.ch999.jiujibase.helper

import config.AgreementPreferences

/**
 * The store and the staff member whose code the user scanned in a store: sent with requests and
 * web cookies (scanStoreId, scanStaffId) so the visit counts for them. Empty when none was scanned.
 */
class ScanStoreHelper private constructor() {

    companion object {
        const val KEY_SCAN_STORE_ID = "scanStoreId"
        const val KEY_SCAN_STAFF_ID = "scanStaffId"

        /** Kotlin callers reach the getters through instance, Java ones statically. */
        val instance: Companion
            get() = this

        @JvmStatic
        fun getScanStoreId(): String = AgreementPreferences.getString(KEY_SCAN_STORE_ID, "")

        @JvmStatic
        fun getScanStaffId(): String = AgreementPreferences.getString(KEY_SCAN_STAFF_ID, "")
    }
}
