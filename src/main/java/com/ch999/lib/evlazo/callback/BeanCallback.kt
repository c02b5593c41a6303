package com.ch999.lib.evlazo.callback

/**
 * The result callback of requests whose data is a bean.
 */
abstract class BeanCallback<T> : ResultCallback<T>()
