/*
 * Gson-mapped, parcelable pair of a capability key and a coin count, both nullable.
 */
package com.ixvatia.chat.data.chat

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class CoinFeeCapability(
    @SerializedName("key") val key: String? = null,
    @SerializedName("coin") val coin: Int? = null
) : Parcelable
