package com.ch999.upgrade.entity

/** Whether the given version is the one under store review. */
class AuditModeBean {
    var versionName: String? = null
    var auditStatus: Boolean = false
}
