package com.ch999.lib.tools.function.ip.model.data

/** Where an IP address is: the backend's answer to an IP query. */
data class IpQueryData(
    val ip: String? = null,
    val area: String? = null,
    val operator: String? = null,
    val latitude: String? = null,
    val longitude: String? = null
)

/** One labelled row of a result list. */
data class IpQueryItemData(val label: String, val value: String?)
