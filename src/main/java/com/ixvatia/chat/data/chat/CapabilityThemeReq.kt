/*
 * A parcelable request listing which theme keys to fetch, by default only "v2".
 */
package com.ixvatia.chat.data.chat

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class CapabilityThemeReq(
    val keys: List<String> = listOf("v2")
) : Parcelable
