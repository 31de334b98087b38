package debugconfig

/** Developer switch: send every question to the test bot. Off unless a debug build turns it on. */
object BotDebugConfig {
    @Volatile
    var forceBotEnabled: Boolean = false

    fun isForceBotEnabled(): Boolean = forceBotEnabled
}
