/*
 * Room access to bot rows: upsert inserts new rows and updates those whose key already exists.
 */
package dao

import androidx.room.Dao
import androidx.room.Upsert
import entity.BotEntity

@Dao
interface BotDao {
    @Upsert
    fun upsert(list: List<BotEntity>)
}
