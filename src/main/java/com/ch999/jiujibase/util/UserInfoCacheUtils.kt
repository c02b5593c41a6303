/*
 * Reads and writes the base user info object in ObjectCache under one fixed key; a null value is
 * passed straight to put.
 */
package com.ch999.jiujibase.util

import android.content.Context
import com.ch999.jiujibase.data.BaseUserInfoData
import com.scorpio.mylib.utils.ObjectCache

object UserInfoCacheUtils {

    private const val BASE_USER_INFO_KEY: String = "baseUserInfoKey"

    @JvmStatic
    fun getBaseUserInfo(context: Context) : BaseUserInfoData? {
        val obj = ObjectCache.get(context).getObject(BASE_USER_INFO_KEY)
        // A cached value of any other type comes back as null instead of being cast.
        return if (obj is BaseUserInfoData) obj else null
    }

    @JvmStatic
    fun saveBaseUserInfo(context: Context, data: BaseUserInfoData?) {
        ObjectCache.get(context).put(BASE_USER_INFO_KEY, data)
    }


}
