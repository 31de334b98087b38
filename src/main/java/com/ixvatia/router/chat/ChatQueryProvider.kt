package com.ixvatia.router.chat

import com.ixvatia.model.chat.ModifyQueryReq

/**
 * The question a card's text selection asks in the chat, and its rewritten form: the query-rewrite
 * service [QueryModifier] under the name the card page calls.
 */
object ChatQueryProvider {
    suspend fun requestModifyQuery(text: String, req: ModifyQueryReq): Pair<String, String?> = QueryModifier.modifyQuery(text, req)
}
