package recommend

import com.ixvatia.model.chat.BotItem

/** Bots recommended on an empty chat page, cached per bot id in memory. */
object RecommendBotRepository {
    private val recommendBots = HashMap<String, List<BotItem>>()
    private val extraBots = ArrayList<BotItem>()

    fun getRecommendBots(botId: String): List<BotItem> = recommendBots[botId].orEmpty()

    fun getExtraBots(): List<BotItem> = extraBots
}
