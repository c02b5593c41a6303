/*
 * A mutable envelope whose four fields all start null until set.
 */
package com.ch999.lib.evlazo.response

open class BaseGenericResponse<T> : GenericResponse<T> {
    override var code: Int? = null
    override var userMsg: String? = null
    override var msg: String? = null
    override var data: T? = null
}
