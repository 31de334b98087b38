/*
 * A parcelable response holding the theme list under the v2 key, null by default.
 */
package com.ixvatia.chat.data.chat

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CapabilityThemeResV2(
    val v2: List<CapabilityThemeResponse>? = null
) : Parcelable
