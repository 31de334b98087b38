/*
 * Parcelable request body carrying the card id of a clicked trace.
 */
package com.ixvatia.wy.trace.data.model

import android.os.Parcelable

import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ClickTraceRequest(
    val clickCardId: String
): Parcelable
