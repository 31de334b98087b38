/*
 * Bundles a writer item's status and text with optional sqs strings and card items.
 */
package com.ixvatia.wanyu.data

import com.ixvatia.wanyu.data.card.CardItem
import com.ixvatia.wanyu.ui.chat.rv.writer.WriterItem

data class TWriterState(
    val status: WriterItem.WriterStatus,
    val content: String,
    val sqs: List<String>?,
    val cardsJson: List<CardItem>?
)
