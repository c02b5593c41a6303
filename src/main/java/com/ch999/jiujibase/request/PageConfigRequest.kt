/*
 * Fetches a page's configuration entries as a List of PageConfigBean, working around generic type
 * erasure by supplying the full element type.
 */
package com.ch999.jiujibase.request

import com.alibaba.fastjson.util.ParameterizedTypeImpl
import com.ch999.jiujibase.model.PageConfigBean
import com.ch999.lib.evlazo.EvlaZo
import com.ch999.lib.evlazo.callback.ResultCallback
import config.ApiUrls
import param.TypeParam
import typeresolve.ParamTypeResolver
import java.lang.reflect.Type

/**
 * The configuration entries a page keeps under a key.
 */
class PageConfigRequest : BaseRepository() {

    fun getPageConfig(page: String, key: String, callback: ResultCallback<List<PageConfigBean>>) {
        // List::class.java alone loses its element type, so this builds List<PageConfigBean>
        // explicitly for the parser.
        val listType: Type = ParameterizedTypeImpl(arrayOf(PageConfigBean::class.java), null, List::class.java)
        @Suppress("UNCHECKED_CAST")
        (EvlaZo.get(List::class.java, ApiUrls.getBaseUrl() + "pageConfig/list/v1") as com.ch999.lib.evlazo.request.HttpRequest<List<PageConfigBean>>)
            .setTypeProvider(object : typeresolve.TypeResolver by ParamTypeResolver() {
                override fun resolveFromParam(param: TypeParam): Type = listType
            })
            .putParam("page", page)
            .putParam("key", key)
            .enqueue(callback)
    }
}
