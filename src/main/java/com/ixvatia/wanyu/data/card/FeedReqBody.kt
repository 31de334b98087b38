/*
 * Feed request payload in which every field defaults to null, so a caller sets only the ids,
 * recent card actions and media types it has.
 */
package com.ixvatia.wanyu.data.card

import com.ixvatia.wanyu.utils.action.data.CardActionData

data class FeedReqBody(
    val pushCardId: String? = null,
    val entryCardId: String? = null,
    val requestId: String? = null,
    val streamId: String? = null,
    val realtime_action_list: List<CardActionData>? = null,
    val multimediaTypeList: List<Int>? = null,
    val extraInfo: FeedExtraInfoReq? = null
)
