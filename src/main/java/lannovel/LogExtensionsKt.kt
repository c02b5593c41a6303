/*
 * Adds a String extension that sends the receiver to LogFacade.log.
 */
package lannovel

fun String.logString() { LogFacade.log(this) }
