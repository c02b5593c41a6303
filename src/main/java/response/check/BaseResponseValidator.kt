/*
 * Throws a ResponseException for any non-zero response code and lets a null or zero code pass.
 */
package response.check

import com.ch999.lib.evlazo.response.BaseGenericResponse
import com.ch999.lib.evlazo.response.ResponseValidator
import exception.ResponseException

class BaseResponseValidator : ResponseValidator<BaseGenericResponse<*>> {

    override fun validate(response: BaseGenericResponse<*>) {
        val code = response.code ?: return
        if (code == 0) return
        // The message is the first non-empty of userMsg and msg, otherwise text such as "code =
        // 5".
        val msg = response.userMsg?.takeIf { it.isNotEmpty() }
            ?: response.msg?.takeIf { it.isNotEmpty() }
            ?: "code = $code"
        throw ResponseException(msg)
    }
}
