package com.ixvatia.router.chat

import api.ChatApiService
import com.ixvatia.http.internal.adapter.response.ApiResponse
import com.ixvatia.model.chat.ModifyQueryReq
import k10.Injector

/**
 * The query-rewrite service: asks the server to rewrite a question about a selection (in an answer
 * or an article) with its context. Gives the text to show and the rewritten query to send, which
 * is null when the server gives none (the question then goes as it is).
 */
object QueryModifier {
    suspend fun modifyQuery(text: String, req: ModifyQueryReq): Pair<String, String?> {
        val resp = Injector.get(ChatApiService::class.java).modifyQuery(req)
        val newQuery = (resp as? ApiResponse.Success)?.body?.takeIf { it.isSuc() }?.data?.newQuery
        return text to newQuery?.takeIf { it.isNotBlank() }
    }
}
