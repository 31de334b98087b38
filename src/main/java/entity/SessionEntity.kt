package entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A stored recent session (one row per conversation) of the logged-in user's database. */
@Entity(tableName = "session")
data class SessionEntity(
    @PrimaryKey val sessionId: String,
    val sessionTitle: String = "",
    val time: Long = 0L,
    val state: Int = 0,
    val botId: String = "",
    val userId: String = "",
    val createTime: Long = 0L
)
