/*
 * Groups an ordered list of Sentence values under one turn id.
 */
package com.ixvatia.wanyu.data.bot

data class Turn(
    val turnId: String = "",
    val sentenceList: List<Sentence> = emptyList()
)
