package com.ixvatia.model.feed

/**
 * Values are explicit and not contiguous, so ordinal cannot stand in for value; -1 marks an
 * unknown type.
 */
enum class FeedType constructor(val value: Int) {
    //未明
    FeedUnKnow(-1),

    //老版本
    FeedOld(0),

    //文本
    FeedText(1),

    //图片
    FeedPhoto(2),

    //视频
    FeedVideo(3),

    //卡片
    FeatureRecCard(4),

    //图文模式
    FeedImageVideo(5),

    //卡片2.0
    FeedCardV2(6),

    //卡片3.0
    FeedCardV3(7),

    //链接
    FeedUrl(8),

    //文本 + 小图
    FeedTextSmallImage(101),

    //文本 + 大图
    FeedTextBigImage(102),

    //文本 + 摘要大图
    FeedTextDigestLargeImage(105),

    FeedCardTextImageV2(107);
}
