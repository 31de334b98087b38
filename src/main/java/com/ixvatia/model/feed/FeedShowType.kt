package com.ixvatia.model.feed

// 前端展示的样式类型
enum class FeedShowType constructor(val type: Int) {
    // 默认样式
    Default(0),
    // 小图卡片
    SmallImage(1),
    // 摘要大图
    DigestLargeImage(2),
    // 摘要小图
    DigestSmallImage(3),
    // 大图样式
    LargeImage(101),
    // 三图样式
    ThreeImage(102),
}
