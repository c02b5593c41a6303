package com.ch999.jiujibase.util

/**
 * The parameter names ProductDetailModel gives the app's two callbacks: its callers pass
 * ActivityJsonCallback and ObjectCallback instances.
 */
typealias HomeCallback<T> = ActivityJsonCallback<T>

typealias HomeDataCallback<T> = ObjectCallback<T>
