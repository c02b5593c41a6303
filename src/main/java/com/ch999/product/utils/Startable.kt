/*
 * Optional start and stop hooks that do nothing by default.
 */
package com.ch999.product.utils

interface Startable {
    fun start() {
    }

    fun stop() {
    }
}
