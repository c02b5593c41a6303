/*
 * Declares an attach hook, with one globally settable, nullable holder for it.
 */
package com.ch999.user.dependency

import android.app.Activity

interface UserDependency {
    fun attach(activity: Activity)

    companion object {
        var dependency: UserDependency? = null
    }
}
