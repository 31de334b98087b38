/*
 * Immutable sentence record: state and both highlight lists must be passed explicitly, though the
 * lists may be null; all other fields have defaults.
 */
package com.ixvatia.wanyu.data.bot

import com.ixvatia.chat.data.chat.TermHighLightItem

data class Sentence(
    val sentenceId: String = "",
    val contents: String = "",
    val sentTime: String = "",
    val state: Int,
    val feedback: Int = 0,
    val direction: Int = 0,
    val timestamp: String? = null,
    val termHighLight: List<TermHighLightItem>?,
    val markingHighLight: List<TermHighLightItem>?
)
