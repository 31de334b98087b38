/*
 * Pairs a user's info with their list of assets; the timestamp is mutable and starts as null.
 */
package com.ixvatia.wanyu.vip.data

data class UserAssetSummary(
        val userInfo: UserInfo,
        val assets: List<Asset>,
        var timestamp: Long? = null
)
