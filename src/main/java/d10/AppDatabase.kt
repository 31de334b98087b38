/*
 * Keeps one Room database per user id in a map and opens each database lazily on first use. The
 * DAO getters go through the same cached instance.
 */
package d10

import android.content.Context
import androidx.room.Room
import com.ixvatia.wanyu.core.database.WxbDatabase
import dao.BotDao
import dao.SessionDao

/** Opens the session database ([WxbDatabase]) once per user; each user has a file of their own. */
object AppDatabase {
    /**
     * Keyed by userId.orEmpty(), so a null id and an empty id share one database file.
     */
    private val databases = HashMap<String, WxbDatabase>()

    /**
     * Synchronized so that two threads cannot build two databases for the same user.
     */
    @Synchronized
    private fun get(context: Context, userId: String?): WxbDatabase =
        databases.getOrPut(userId.orEmpty()) {
            // A schema change drops and recreates this file instead of migrating it.
            Room.databaseBuilder(context.applicationContext, WxbDatabase::class.java, "wxb_session_${userId.orEmpty()}.db")
                .fallbackToDestructiveMigration()
                .build()
        }

    fun getSessionDao(context: Context, userId: String?): SessionDao = get(context, userId).sessionDao()

    /**
     * BotDao comes from WxbDatabase's messageDao().
     */
    fun getBotDao(context: Context, userId: String?): BotDao = get(context, userId).messageDao()
}
