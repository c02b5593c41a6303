package com.ch999.lib.evlazo.callback

/**
 * The result callback of requests whose caller reads the whole envelope.
 */
abstract class GenericCallback<T> : ResultCallback<T>()
