package com.ixvatia.chat.ui.chat.v1.capability

import com.ixvatia.model.chat.BotModel
import com.ixvatia.utils.KeyValueStore

/** The model chosen for a bot's conversation, kept locally. */
object CapabilityStore {
    fun saveModel(botId: String, model: BotModel, conversationId: String?) =
        KeyValueStore.getDefault().putBoolean("model_selected_${botId}_${conversationId}_${model.id()}", model.isSelected)
}
