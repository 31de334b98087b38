/*
 * Holds one sentence with its highlights, media and extra info, and is parcelable through
 * Parcelize.
 */
package com.ixvatia.sse.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only the scalar fields have defaults, so callers must always pass the lists and extra-info
 * objects, though each may be null.
 */
@Parcelize
data class Sentence(
    val sentenceId: String = "",
    val contents: String = "",
    val sentTime: String = "",
    val state: Int = 0,
    val feedback: Int = 0,
    val isFavorited: Int = 0,
    val direction: Int = 0,
    val timestamp: String? = null,
    val termHighLight: List<TermHighLightItem>?,
    val markingHighLight: List<TermHighLightItem>?,
    val mediaInfos: List<MediaInfo>?,
    val extraInfo: SentenceExtraInfo?,
    val extraInfo2: SentenceExtraInfo2?,
) : Parcelable
