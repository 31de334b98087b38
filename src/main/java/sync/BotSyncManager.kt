package sync

import com.ixvatia.chat.data.repository.BotManager
import com.ixvatia.router.chat.ChatRouter

/**
 * Hands a refreshed bot on to the rest of the app: once the main bot has been fetched, chats
 * opened "with the main bot" (ChatRouter.defaultBot) use the fetched one.
 */
object BotSyncManager {
    fun syncBot(botId: String) {
        if (BotManager.mainBot?.id == botId) ChatRouter.defaultBotSupplier = { BotManager.getMainBot() }
    }
}
