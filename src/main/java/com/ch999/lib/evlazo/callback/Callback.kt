package com.ch999.lib.evlazo.callback

/**
 * The result callback the store-notice requests take.
 */
abstract class Callback<T> : ResultCallback<T>()
