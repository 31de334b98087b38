/*
 * Room access to the analytics table: rows are inserted one at a time, read back in id order and
 * deleted by a list of ids.
 */
package dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import entity.AnalyticsEntity

@Dao
interface AnalyticsDao {
    /**
     * Returns the new row id.
     */
    @Insert
    fun insert(entity: AnalyticsEntity): Long

    @Query("SELECT * FROM analytics ORDER BY id")
    fun getAll(): List<AnalyticsEntity>

    @Query("DELETE FROM analytics WHERE id IN (:ids)")
    fun deleteByIds(ids: List<Long>)
}
