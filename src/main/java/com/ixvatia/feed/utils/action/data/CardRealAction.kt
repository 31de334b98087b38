package com.ixvatia.feed.utils.action.data

/**
 * Constant names appear to be used as serialized values, so renaming one may change stored or sent
 * data.
 */
enum class CardRealAction {
    // 查看卡片
    showImageTextDetail,
    showContent,
    // 点赞
    like,
    // 点踩
    dislike,
    //收藏
    favorite,
    //取消点赞
    cancel_like,
    //取消点踩
    cancel_dislike,
    //取消收藏
    cancel_favorite,
    // 分享
    share,
    // 点击输入框
    click_bot,
    // 点击推荐一句话(相关问题)
    click_related_question,
    //未知类型
    unknown,
}
