package dao

import androidx.room.Dao
import androidx.room.Upsert
import f10.BotEntity

@Dao
interface BotDao {
    @Upsert
    fun upsert(list: List<BotEntity>)
}
