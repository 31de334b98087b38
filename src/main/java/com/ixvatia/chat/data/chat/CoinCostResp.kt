/*
 * Parcelable value pairing an integer status with a cost held as a Long.
 */
package com.ixvatia.chat.data.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CoinCostResp(
    val status: Int,
    val cost: Long
): Parcelable
