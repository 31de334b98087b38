/*
 * Holds the single result of a query modification, which is the new query string.
 */
package com.ixvatia.model.chat

data class ModifyQueryResp(
    val newQuery: String
)
