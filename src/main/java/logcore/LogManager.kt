package logcore

/** The class every logger synchronises on, so lines from several loggers never interleave. */
class LogManager private constructor()
