/*
 * Describes one user asset, keeping the raw amount and its display text as separate strings.
 */
package com.ixvatia.wanyu.vip.data

data class Asset(
        val type: String,
        val name: String,
        val amount: String,
        val displayAmount: String
)
