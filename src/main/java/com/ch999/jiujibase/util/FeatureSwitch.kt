package com.ch999.jiujibase.util

import config.AgreementPreferences

/**
 * Whether requests carry the device's maker and model (the Device header). On unless the stored
 * switch turns it off.
 */
class FeatureSwitch {

    fun isEnabled(): Boolean = AgreementPreferences.getBoolean(KEY_DEVICE_HEADER, true)

    companion object {
        const val KEY_DEVICE_HEADER = "feature_device_header"

        @JvmStatic
        val instance = FeatureSwitch()
    }
}
