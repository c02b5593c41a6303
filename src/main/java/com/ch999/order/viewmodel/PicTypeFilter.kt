/*
 * A predicate that keeps only pictures whose type is 0, for use with filter.
 */
package com.ch999.order.viewmodel

import com.ch999.order.model.bean.PicSelectEvaluateBean

object PicTypeFilter : (PicSelectEvaluateBean) -> Boolean {
    override fun invoke(file: PicSelectEvaluateBean): Boolean {
        return file.type == 0
    }
}
