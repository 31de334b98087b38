/*
 * Parcelable request body naming the card id to stop tracking.
 */
package com.ixvatia.wy.trace.data.model

import android.os.Parcelable

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CloseTraceRequest(
    val untrackCardId: String
): Parcelable
