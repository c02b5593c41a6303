package exception

/** A response envelope that is not a success, with the server's message. */
class ResponseException(message: String) : Exception(message)
