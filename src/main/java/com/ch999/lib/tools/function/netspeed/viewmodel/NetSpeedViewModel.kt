/*
 * Passes the repository's speed test config request to the UI layer unchanged; callers must invoke
 * it from a coroutine because it suspends.
 */
package com.ch999.lib.tools.function.netspeed.viewmodel

import androidx.lifecycle.ViewModel
import com.ch999.lib.tools.function.netspeed.model.data.NetSpeedConfigData
import com.ch999.lib.tools.function.netspeed.model.repository.NetSpeedRepository

/**
 * A default repository is created when none is injected.
 */
class NetSpeedViewModel(
    private val repository: NetSpeedRepository = NetSpeedRepository()
) :  ViewModel() {

    suspend fun getSpeedTestConfig(): Result<List<NetSpeedConfigData>> {
        return repository.getSpeedTestConfig()
    }
}
