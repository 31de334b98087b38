/*
 * Pairs an agent id with whether it is being followed.
 */
package com.ixvatia.wanyu.event

data class FollowAgent(
    val id: String,
    val isFollow: Boolean,
)
