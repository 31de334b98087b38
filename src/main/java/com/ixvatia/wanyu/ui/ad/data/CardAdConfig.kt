/*
 * Groups an ad's position, code id and type as strings.
 */
package com.ixvatia.wanyu.ui.ad.data

data class CardAdConfig(
    val adPosition: String,
    val adCodeId: String,
    val adType: String,
)
