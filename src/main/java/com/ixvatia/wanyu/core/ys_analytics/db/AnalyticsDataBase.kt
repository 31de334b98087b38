/*
 * Defines the Room database that holds analytics records in one table at schema version 1, opened
 * through buildDatabase under the file name analytics-database.
 */
package com.ixvatia.wanyu.core.ys_analytics.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import dao.AnalyticsDao
import entity.AnalyticsEntity

@Database(entities = [AnalyticsEntity::class], version = 1, exportSchema = false)
abstract class AnalyticsDataBase : RoomDatabase() {
    abstract fun analyticsDao(): AnalyticsDao

    companion object {
        /**
         * Every call builds a new database instance.
         */
        internal fun buildDatabase(context: Context): AnalyticsDataBase =
            Room.databaseBuilder(
                context = context,
                klass = AnalyticsDataBase::class.java,
                name = "analytics-database",
            ).build()
    }
}
