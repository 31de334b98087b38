/*
 * Request body wrapping an optional realtime card action list, null by default.
 */
package com.ixvatia.wanyu.data.card

import com.ixvatia.wanyu.utils.action.data.CardActionData

data class CardsReqBody(
    val realtime_action_list: List<CardActionData>? = null
)
