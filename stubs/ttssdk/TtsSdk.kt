// Stand-in for the TTS SDK's request/config/error types (ttssdk), as the MiniMax player uses them.
package ttssdk

/** A TTS failure with the service's error code (or -1 for a local failure). */
open class TTSException(message: String?, val errorCode: Int = -1, cause: Throwable? = null) : Exception(message, cause) {
    class PrepareException(message: String?, cause: Throwable? = null) : TTSException(message, -1, cause)
}

class TtsConfig private constructor(
    val apiKey: String,
    val baseUrl: String,
    val streaming: Boolean,
    val maxCacheSize: Long,
    val cacheEnabled: Boolean
) {
    class Builder {
        private var apiKey = ""
        private var baseUrl = ""
        private var streaming = false
        private var maxCacheSize = 0L
        private var cacheEnabled = false
        fun apiKey(value: String) = apply { apiKey = value }
        fun baseUrl(value: String) = apply { baseUrl = value }
        fun streaming(value: Boolean) = apply { streaming = value }
        fun maxCacheSize(value: Long) = apply { maxCacheSize = value }
        fun cacheEnabled(value: Boolean) = apply { cacheEnabled = value }
        fun build() = TtsConfig(apiKey, baseUrl, streaming, maxCacheSize, cacheEnabled)
    }
}

class TtsRequest private constructor(val text: String, val voiceId: String) {
    class Builder {
        private var text = ""
        private var voiceId = ""
        fun text(value: String) = apply { text = value }
        fun voiceId(value: String) = apply { voiceId = value }
        fun build() = TtsRequest(text, voiceId)
    }
}
