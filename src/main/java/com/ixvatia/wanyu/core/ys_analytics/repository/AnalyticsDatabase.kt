package com.ixvatia.wanyu.core.ys_analytics.repository

import android.content.Context
import com.ixvatia.wanyu.core.ys_analytics.db.AnalyticsDataBase
import entity.AnalyticsEntity

/** [AnalyticsRepository] over the Room database (its DAO is blocking; callers run on an IO dispatcher); one database per process. */
class AnalyticsDatabase(context: Context) : AnalyticsRepository {
    private val dao = instance(context).analyticsDao()

    override suspend fun getAnalyticsEntities(): List<AnalyticsEntity> = dao.getAll()

    override suspend fun deleteByIds(ids: List<Long>) = dao.deleteByIds(ids)

    companion object {
        @Volatile
        private var db: AnalyticsDataBase? = null

        fun instance(context: Context): AnalyticsDataBase = db ?: synchronized(this) {
            db ?: AnalyticsDataBase.buildDatabase(context.applicationContext).also { db = it }
        }
    }
}
