/*
 * Declares logging of any object at five levels, from verbose to error.
 */
package com.ch999.lib.log.logger

interface ObjectLogger {
    fun info(obj: Any?)

    fun debug(obj: Any?)

    fun error(obj: Any?)

    fun warn(obj: Any?)

    fun verbose(obj: Any?)
}
