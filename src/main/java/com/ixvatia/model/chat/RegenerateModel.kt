/*
 * One regenerate option: its display text, enabled and selected state, unavailable reason, and
 * request parameters.
 */
package com.ixvatia.model.chat

data class RegenerateModel(
    val key : String?,
    val icon : String?,
    val title : String?,
    val subtitle : String?,
    val enabled: Boolean?,
    val selected: Boolean?,
    val unavailableReason: String?,
    val requestBotParams: RegenerateParams?,
)
