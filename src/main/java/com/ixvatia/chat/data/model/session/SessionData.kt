/*
 * Converts session and bot data between the app's models and the storage entities in both
 * directions. On the way in, null fields become empty strings or zero. Bot extra data is stored as
 * a JSON string and parsed back on the way out.
 */
package com.ixvatia.chat.data.model.session

import com.blankj.utilcode.util.GsonUtils
import com.ixvatia.model.chat.BotExtra
import com.ixvatia.model.chat.BotItem
import com.ixvatia.model.chat.RecentSessionData

import entity.BotEntity
import entity.SessionEntityWithBot
import entity.SessionEntity

/**
 * Null fields fall back to defaults, so a null time becomes 0L and a null botId becomes an empty
 * string.
 */
fun RecentSessionData.asDbModel(): SessionEntity {
    return SessionEntity(
        sessionId = this.sessionId ?: "",
        sessionTitle = this.sessionTitle ?: "",
        time = this.time ?: 0L,
        state = this.state ?: 0,
        botId = this.botId ?: "",
        userId = this.userId ?: "",
        createTime = this.createTime ?: 0L
    )
}

//转换sessionEntity为对外的bean
fun SessionEntityWithBot.asExternalModel(): RecentSessionData {
    // The entity's sessionTitle fills name, and botInfo stays null when no bot is attached to the
    // session.
    return RecentSessionData(
        sessionId = this.session.sessionId,
        name = this.session.sessionTitle,
        time = this.session.time,
        userId = this.session.userId,
        botId = this.session.botId,
        createTime = this.session.createTime,
        state = this.session.state,
        botInfo = this.bot?.asExternalModel()
    )
}

fun BotItem.asDbModel(): BotEntity {
    return BotEntity(
        id = this.id,
        name = this.name,
        alias = this.alias ?: "",
        description = this.description ?: "",
        avatar = this.avatar ?: "",
        state = this.state ?: 0,
        fullDesc = this.fullDesc ?: "",
        botIndex = this.botIndex ?: 0,
        openingRemarks = this.openingRemarks ?: "",
        sugQuestions = this.sugQuestions
    ).apply {
        // If serialization throws, the exception is swallowed and extraJson is not set by this
        // call.
        runCatching {
            this.extraJson = GsonUtils.getGson().toJson(this@asDbModel.extra) ?: ""
        }
    }
}

/**
 * Reverses BotItem.asDbModel, copying the stored fields back directly.
 */
fun BotEntity.asExternalModel(): BotItem {
    return BotItem(
        id = this.id,
        name = this.name,
        alias = this.alias,
        description = this.description,
        avatar = this.avatar,
        state = this.state,
        botIndex = this.botIndex,
        openingRemarks = this.openingRemarks,
        sugQuestions = this.sugQuestions,
        fullDesc = this.fullDesc,
    ).apply {
        // If extraJson cannot be parsed, the error is swallowed and extra keeps whatever value
        // BotItem already held.
        runCatching {
            this.extra = GsonUtils.getGson().fromJson(extraJson, BotExtra::class.java)
        }
    }
}
