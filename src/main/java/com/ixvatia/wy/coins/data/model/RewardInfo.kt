package com.ixvatia.wy.coins.data.model

import com.google.gson.annotations.SerializedName

/**
 * 签到奖励信息实体类
 */
data class RewardInfo(
    @SerializedName("rewardType")
    val rewardType: Int,

    @SerializedName("rewardDesc")
    val rewardDesc: String,

    @SerializedName("rewardCount")
    val rewardCount: Long
)
