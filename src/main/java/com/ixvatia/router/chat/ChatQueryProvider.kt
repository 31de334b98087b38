package com.ixvatia.router.chat

import com.ixvatia.model.chat.ModifyQueryReq

/**
 * The question a card's text selection asks in the chat, and its rewritten form. The query-rewrite
 * service is not in the build (its chat side, RewriteQueryJob, is left out), so the selection is
 * asked as it is, with no rewritten form.
 */
object ChatQueryProvider {
    suspend fun requestModifyQuery(text: String, req: ModifyQueryReq): Pair<String, String?> = text to null
}
