/*
 * Holds a list of recommended texts, which defaults to an empty list.
 */
package com.ixvatia.chat.data.chat

data class RecommendResp(val texts:List<RecommendItem> = listOf())
