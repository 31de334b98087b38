/*
 * A parcelable extra option for a theme response, with forceFile false by default.
 */
package com.ixvatia.chat.data.chat

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CapabilityThemeExtInfo(
    val forceFile: Boolean? = false
) : Parcelable
