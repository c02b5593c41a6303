package com.ch999.lib.evlazo.response

/**
 * The backend's envelope: code (0 = success), userMsg/msg and the data.
 */
interface GenericResponse<T> {
    val code: Int?
    val userMsg: String?
    val msg: String?
    val data: T?
}
