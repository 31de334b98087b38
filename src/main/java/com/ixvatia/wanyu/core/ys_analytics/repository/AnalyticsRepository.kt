package com.ixvatia.wanyu.core.ys_analytics.repository

import entity.AnalyticsEntity

/** The queue of analytics rows waiting for upload. */
interface AnalyticsRepository {
    suspend fun getAnalyticsEntities(): List<AnalyticsEntity>

    suspend fun deleteByIds(ids: List<Long>)
}
