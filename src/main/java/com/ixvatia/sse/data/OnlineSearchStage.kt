/*
 * Stages of an online search; OnlineSearchDetail parcels a stage by its constant name.
 */
package com.ixvatia.sse.data

enum class OnlineSearchStage {
    search,
    webSearchKeywords,
    webSearchDetail,//链接内容
    onlineSearchEnd
}
