/*
 * Room reads of the session table, newest time first, either once or as a Flow, plus writes that
 * differ in how they treat rows already stored.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import entity.SessionEntity
import entity.SessionEntityWithBot
import kotlinx.coroutines.flow.Flow

// Plain (non-suspend) DAO calls: Room 2.6.1 reads Kotlin metadata up to 2.0 only, which suspend DAO
// methods would need; callers run them on Dispatchers.IO.
@Dao
interface SessionDao {
    @Transaction
    @Query("SELECT * FROM session ORDER BY time DESC")
    fun getSessionsWithBot(): List<SessionEntityWithBot>

    /**
     * The Flow emits a fresh list each time the session table changes.
     */
    @Query("SELECT * FROM session ORDER BY time DESC")
    fun getSessionsFlow(): Flow<List<SessionEntity>>

    @Query("SELECT * FROM session ORDER BY time DESC")
    fun getOneOffSessions(): List<SessionEntity>

    /**
     * IGNORE leaves a row that has the same key untouched and inserts only new ones, whereas
     * upsert overwrites existing rows.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAll(list: List<SessionEntity>)

    @Upsert
    fun upsert(list: List<SessionEntity>)

    /**
     * Only the time column changes, and an unknown sessionId updates nothing.
     */
    @Query("UPDATE session SET time = :time WHERE sessionId = :sessionId")
    fun updateTime(sessionId: String, time: Long)

    @Query("DELETE FROM session WHERE sessionId IN (:ids)")
    fun deleteByIds(ids: List<String>)

    @Query("DELETE FROM session")
    fun deleteAll()
}
