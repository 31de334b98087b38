package common

/**
 * An error answered over the RN message channel, with its numeric error code.
 */
class RnException(val code: Int, message: String?) : Exception(message)
