/*
 * Gson model of one date's sign-in state, with its normal and VIP reward lists; every field is
 * nullable, so keys missing from the JSON come through as null.
 */
package com.ixvatia.wy.coins.data.model

import com.google.gson.annotations.SerializedName

data class SignDetailResponse(
    @SerializedName("date")
    val date: String?,

    @SerializedName("signed")
    val signed: Boolean?,

    @SerializedName("vipReceived")
    val vipReceived: Boolean?,

    @SerializedName("today")
    val today: Boolean?,

    @SerializedName("rewardInfoList")
    val rewardInfoList: List<RewardInfo>?,

    @SerializedName("vipRewardInfoList")
    val vipRewardInfoList: List<RewardInfo>?
)
