package entry

/**
 * An entry on the Message tab that opens a bot's page by link; it may need a signed-in user or
 * paid access first.
 */
interface BotEntry {
    fun entryId(): String?
    fun link(): String?
    fun requiresLogin(): Boolean
    fun requiresAccess(): Boolean
}
