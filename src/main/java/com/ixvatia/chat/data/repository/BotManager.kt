/*
 * Keeps the main bot in memory, backed by a JSON copy in KvStore, and falls back to
 * FeatureManager's default bot. getMainBot loads the cached copy on demand, and refreshMainBot
 * fetches the default bot's info on an IO coroutine, replaces both copies on success and then
 * syncs that bot. ignoreBots removes bots whose numeric id appears in the ignored list, but only
 * while bot filtering is enabled.
 */
package com.ixvatia.chat.data.repository

import api.BotService
import com.google.gson.Gson
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.chat.BotItem
import com.ixvatia.utils.KvStore
import com.ixvatia.wanyu.manager.FeatureManager
import config.FeatureFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import network.ServiceFactory
import sync.BotSyncManager

object BotManager {
    private const val MAIN_BOT_CACHE_KEY = "mmkv_key_chat_main_bot"
    internal var mainBot: BotItem? = null

    /**
     * When the cache is missing or fails to parse, mainBot stays null, so the default bot is
     * returned and the cache is read again on the next call.
     */
    fun getMainBot(): BotItem {
        if (mainBot == null) {
            try {
                val mainProductValue = KvStore.getInstance().getString(MAIN_BOT_CACHE_KEY)
                if (mainProductValue != null)
                    mainBot = Gson().fromJson(mainProductValue, BotItem::class.java)
            } catch (_: Throwable) {
            }
        }
        return mainBot ?: FeatureManager.getDefaultBot()
    }

    /** The bot a chat opened from outside a chat page talks to: the main bot. */
    fun getCurrentBot(): BotItem = getMainBot()

    fun ignoreBots(bots: List<BotItem>): List<BotItem> {
        return if (FeatureFlags.isBotFilterEnabled()) {
            val newBots = arrayListOf<BotItem>()
            for (b in bots) {
                // For example, a bot with id "12" is dropped when the ignored list contains 12.
                val id = b.id.toIntOrNull()
                val ignoreBots = FeatureManager.getIgnoredBotIds()
                // A null ignored list keeps every bot, because null == true is false.
                if (ignoreBots?.contains(id) == true) continue
                newBots.add(b)
            }
            newBots
        } else {
            bots
        }
    }

    fun refreshMainBot() {
        // Each call starts a new MainScope, and the work runs on the IO dispatcher so the network
        // and storage calls stay off the main thread.
        MainScope().launch(Dispatchers.IO) {
            val botId = FeatureManager.getDefaultBot().id
            val service = ServiceFactory.create(BotService::class.java)
            val resp = service.getBotInfo(
                botId,
            )
            if (resp is ApiResponse.Success) {
                if (resp.body.isSuc()) {
                    // Memory is updated before the cache write, so getMainBot returns the new bot
                    // even if saving it fails.
                    mainBot = resp.body.data
                    try {
                        val mainBotValue = Gson().toJson(resp.body.data)
                        val mmkv = KvStore.getInstance()
                        mmkv.putString(MAIN_BOT_CACHE_KEY, mainBotValue)
                    } catch (_: Throwable) {
                    }
                }
            }
            // The sync runs whether or not the fetch succeeded.
            BotSyncManager.syncBot(botId)
        }
    }
}
