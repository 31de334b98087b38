/*
 * Parcelable bot tag holding a nullable type code and a name.
 */
package com.ixvatia.chat.data.bot

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BotTagData(
    val type: Int?,
    val name: String?
) : Parcelable
