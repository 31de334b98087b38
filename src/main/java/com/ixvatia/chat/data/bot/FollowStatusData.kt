/*
 * Carries one nullable follow flag, so readers must handle null.
 */
package com.ixvatia.chat.data.bot

data class FollowStatusData(
    val isFollowing: Boolean?
)
