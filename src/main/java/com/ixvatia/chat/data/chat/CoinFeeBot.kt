/*
 * Gson-mapped, parcelable pair of a bot id and a coin count, both nullable.
 */
package com.ixvatia.chat.data.chat

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CoinFeeBot(
    @SerializedName("id") val id: String? = null,
    @SerializedName("coin") val coin: Int? = null
) : Parcelable
