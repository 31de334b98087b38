package ov

/**
 * Delays of the config sync requests.
 */
enum class SyncDelays(private val initialDelaySeconds: Long) {
    Default(0L);

    fun initialDelay(): Long = initialDelaySeconds
}
