package com.ch999.lib.helper.permission

/** Asks for one group of runtime permissions and tells whether they are granted. */
interface PermissionRequester {
    fun isGranted(): Boolean

    fun request()
}
