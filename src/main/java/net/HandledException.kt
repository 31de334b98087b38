package net

/**
 * A failure the code has already dealt with (shown or reported), so UiState.Error shows no generic
 * network toast for it.
 */
class HandledException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
