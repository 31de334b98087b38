/*
 * Lists the action kinds a card can be labeled with, including an unknown value.
 */
package com.ixvatia.wanyu.utils.action.data

enum class CardRealAction {
    showImageTextDetail,showContent,like,dislike,favorite,cancel_like,cancel_dislike,cancel_favorite,share, click_bot, click_related_question,unknown
}
