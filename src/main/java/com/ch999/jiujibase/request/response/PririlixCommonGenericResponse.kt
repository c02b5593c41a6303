/*
 * Adds an optional dialog payload, null by default, to the generic response type.
 */
package com.ch999.jiujibase.request.response

import com.ch999.jiujibase.model.DialogBean
import com.ch999.lib.evlazo.response.BaseGenericResponse

open class PririlixCommonGenericResponse<T> : BaseGenericResponse<T>() {
    val dialog: DialogBean? = null
}
