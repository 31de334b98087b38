/*
 * Gson model of a coin balance reply, holding the reward type, the total count, and the reserved
 * and valid balances as longs.
 */
package com.ixvatia.wy.coins.data.model

import com.google.gson.annotations.SerializedName

data class CoinsResponse(
    @SerializedName("rewardType")
    val rewardType: Int,

    @SerializedName("totalCount")
    val totalCount: Long,

    @SerializedName("reserverBalance")
    val reserverBalance: Long,

    @SerializedName("validBalance")
    val validBalance: Long
) {
    /**
     * Returns true for every instance, whatever rewardType holds.
     */
    fun isCoins(): Boolean {
        return true
    }
}
