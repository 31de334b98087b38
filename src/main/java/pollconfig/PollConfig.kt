package pollconfig

import com.ixvatia.core.allconfig.manager.ConfigManager

/**
 * How the paid state of an order is polled after WeChat reports success (remote config, with defaults).
 */
class PollConfig private constructor() {
    fun getMaxRetryCount(): Int = ConfigManager.getInstance().getConfig("pay_poll_max_retry", 5, null) ?: 5

    fun getTimeoutMs(): Long = ConfigManager.getInstance().getConfig("pay_poll_timeout_ms", 10_000L, null) ?: 10_000L

    fun getRetryDelays(): List<Long> = listOf(500L, 1000L, 1000L, 2000L, 2000L)

    companion object {
        private val instance = PollConfig()
        fun getInstance(): PollConfig = instance
    }
}
