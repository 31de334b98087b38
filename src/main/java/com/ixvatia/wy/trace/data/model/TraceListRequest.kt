/*
 * Request for a page of traces following lastCardId, with pullType passed through as given.
 */
package com.ixvatia.wy.trace.data.model

import android.os.Parcelable

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class TraceListRequest(
    val lastCardId: String = "",
    val pullType: Int = 0,
): Parcelable
