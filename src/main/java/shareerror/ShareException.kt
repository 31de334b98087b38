package shareerror

/** A share that cannot be made (channel missing, app not installed, bad parameters...). */
class ShareException @JvmOverloads constructor(message: String?, cause: Throwable? = null) : Exception(message, cause)
