package evlazo

/** The one EvlaZo, under the package some callers import it from. */
typealias EvlaZo = com.ch999.lib.evlazo.EvlaZo
