package network

import java.io.IOException

/** A request that reached the server and came back with an error code. */
class NetworkException(val code: Int, val errorMessage: String?) : IOException("HTTP $code: $errorMessage")
