/*
 * Carries a campaign name and an inviter id, both empty by default.
 */
package com.ixvatia.wanyu.data.report

data class FlyerExtraInfo(
    val campaign: String = "",
    val fromInviteId: String = "",
)
