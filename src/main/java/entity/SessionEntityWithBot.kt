package entity

import androidx.room.Embedded
import androidx.room.Relation

/** A session row with the bot its botId names (null when that bot is not stored). */
data class SessionEntityWithBot(
    @Embedded val session: SessionEntity,
    @Relation(parentColumn = "botId", entityColumn = "id")
    val bot: BotEntity?
)
