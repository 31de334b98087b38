/*
 * Kinds of user action on a card, kept as labels in CardActionData.
 */
package com.ixvatia.wanyu.ui.card.home.data

enum class CardRealAction {
    showContent,
    like,
    dislike,
    favorite,//收藏
    cancel_like,
    cancel_dislike,
    cancel_favorite,
    share,
    click_bot,
    click_related_question, //追问
    unknown;
}
