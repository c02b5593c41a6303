/*
 * A predicate that matches pictures whose uploadState is anything other than 0.
 */
package com.ch999.order.viewmodel

import com.ch999.order.model.bean.PicSelectEvaluateBean

object PicUploadedFilter : (PicSelectEvaluateBean) -> Boolean {
    override fun invoke(file: PicSelectEvaluateBean): Boolean {
        return file.uploadState != 0
    }
}
