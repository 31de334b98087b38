/*
 * Creates the shared analytics service and maps stored analytics rows, field by field, to upload
 * events.
 */
package com.ixvatia.wanyu.core.ys_analytics.network

import entity.AnalyticsEntity
import network.ServiceFactory

val analyticsService = ServiceFactory.createService(ApiServiceAnalytics::class.java)

internal fun AnalyticsEntity.asExternalModel() = AnalyticsEvent(
    tag = tag,
    errMsg = errMsg,
    time = time,
    ext = ext,
)
