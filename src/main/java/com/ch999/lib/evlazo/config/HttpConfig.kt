package com.ch999.lib.evlazo.config

import com.ch999.lib.evlazo.response.BaseGenericResponse
import com.ch999.lib.evlazo.response.ResponseValidator
import converter.ResponseBodyConverter
import evlazo.executor.DefaultExecutorFactory
import evlazo.executor.ExecutorFactory
import interceptor.RequestObserver
import response.check.BaseResponseValidator
import typeresolve.ParamTypeResolver
import typeresolve.TypeResolver

/**
 * Settings every EvlaZo request starts from: timeout, how the body becomes the envelope, how the
 * envelope is checked, the observers told of each request (e.g. to add headers), and the
 * factory of the executor that runs it.
 */
class HttpConfig {
    var timeoutMillis: Long = 15_000
    var typeResolver: TypeResolver = ParamTypeResolver()
    var responseBodyConverter: ResponseBodyConverter =
        ResponseBodyConverter { body, type -> com.alibaba.fastjson.JSON.parseObject(body, type) }
    var validator: ResponseValidator<BaseGenericResponse<*>> = BaseResponseValidator()
    val requestObservers: MutableList<RequestObserver> = mutableListOf()
    var executorFactory: ExecutorFactory = DefaultExecutorFactory()
}
