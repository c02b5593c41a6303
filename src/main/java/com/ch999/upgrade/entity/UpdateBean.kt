package com.ch999.upgrade.entity

import java.io.Serializable

/** The update server's answer: the newest version, its APK and how it is offered. */
class UpdateBean : Serializable {
    var versionName: String? = null
    var url: String? = null
    var content: String? = null
    var arm64Download: Boolean = false
    var isForced: Boolean = false
    var showHomeUpdate: Boolean = true
    var downloadBackground: Boolean = false
}
