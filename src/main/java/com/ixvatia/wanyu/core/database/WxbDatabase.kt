/*
 * Declares the Room database over the session and bot entity tables, with Converters applied to
 * their column types.
 */
package com.ixvatia.wanyu.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import converter.Converters
import dao.BotDao
import dao.SessionDao
import entity.BotEntity
import entity.SessionEntity

/**
 * Changing either entity needs a version bump past 3 and a matching migration.
 */
@Database(entities = [SessionEntity::class, BotEntity::class], version = 3, exportSchema = false)
@TypeConverters(Converters::class)
abstract class WxbDatabase : RoomDatabase() {
    abstract fun sessionDao(): SessionDao
    abstract fun messageDao(): BotDao
}
