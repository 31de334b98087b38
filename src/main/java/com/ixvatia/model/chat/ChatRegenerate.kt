/*
 * Regeneration options: alternative models, retry and deep-search entries, and a nullable options
 * flag.
 */
package com.ixvatia.model.chat

data class ChatRegenerate(
    val modelList: List<RegenerateModel>?,
    val retry: RegenerateModel?,
    val deepSearch: RegenerateModel?,
    val useOptions: Boolean?
)
