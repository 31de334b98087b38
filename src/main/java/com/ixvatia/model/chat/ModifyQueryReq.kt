/*
 * Bundles a query-modification request as a Parcelable so it can be passed between Android
 * components.
 */
package com.ixvatia.model.chat

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * select has no default, so every caller must pass it.
 */
@Parcelize
data class ModifyQueryReq(
    val query: String = "",
    val answer: String = "",
    val select: String,
    val turnId: String = "",
    val querySentenceId: String? = null,
    val answerSentenceId: String? = null,
    val cardId: String? = null,
    val selectIndex: Int? = null
) : Parcelable
