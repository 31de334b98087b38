package com.ixvatia.chat.ui.chat.v1.capability

import com.ixvatia.model.chat.Ability
import com.ixvatia.model.chat.BotModel
import timber.log.Timber

/** Logs the models and abilities selected when a conversation gets its id. */
object AbilitySelectionLogger {
    fun recordModel(botId: String, model: BotModel, conversationId: String?) =
        Timber.d("selected model %s bot=%s conversation=%s", model.id(), botId, conversationId)

    fun recordAbility(botId: String, ability: Ability, conversationId: String?) =
        Timber.d("selected ability %s bot=%s conversation=%s", ability.id(), botId, conversationId)
}
