package exception

/** The response type of a request could not be found. */
class TypeResolveException(message: String) : Exception(message)
