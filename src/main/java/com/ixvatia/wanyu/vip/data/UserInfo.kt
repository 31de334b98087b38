/*
 * Carries a user's profile and VIP status, including an expiry flag and an expiry date string.
 */
package com.ixvatia.wanyu.vip.data

data class UserInfo(
        val avatar: String,
        val nickname: String,
        val vipFlag: Int,
        val expired: Boolean,
        val expireDate: String
)
