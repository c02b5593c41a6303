/*
 * One Robolectric test that starts BackendStub, asks UserRequestApi to load the settings index
 * into a MutableLiveData, and polls its value while idling the main looper, for up to five
 * seconds. getOrThrow rethrows a failed Result, and the !! fails if no value arrived in time. The
 * test then checks the setting titles in order.
 */
package com.ch999.user

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import backend.BackendStub
import com.ch999.user.model.SettingUserCenterData
import com.ch999.user.request.UserRequestApi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings index is read into its Kotlin data (no no-argument constructor) through EvlaZo. */
@RunWith(RobolectricTestRunner::class)
class SettingIndexTest {

    @Test
    fun theSettingsIndexListsTheUsersSettings() {
        BackendStub.start()
        val index = MutableLiveData<Result<SettingUserCenterData>>()
        UserRequestApi().loadSettingIndex(index)
        val end = System.currentTimeMillis() + 5000
        while (index.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        val settings = index.value!!.getOrThrow()
        assertEquals(listOf("账号管理", "主题设置", "剪贴板设置"), settings.settingList!!.map { it.title })
    }
}
