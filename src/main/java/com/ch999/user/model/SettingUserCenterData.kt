/*
 * Pairs a user bean with an optional settings list, which defaults to null.
 */
package com.ch999.user.model

class SettingUserCenterData(
    var user: NewUserCenterData.UserBean,
    val settingList: List<UserSettingData>? = null
)
