/*
 * Parcelable pairing of query text, its source and an optional rewritten form.
 */
package com.ixvatia.model.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatQuery(
    val querySource: ChatQuerySource,
    val query: String,
    val rewriteQuery: String? = null,
) : Parcelable
