package com.ixvatia.model.feed

/**
 * The type codes are stable ints, so keep them unchanged when adding entries.
 */
enum class FeedSubType constructor(val type: Int) {
    // 默认
    Default(0),
    // 百科类
    BaiKe(1),
    // 新闻类
    News(2),
    // 话题类
    Topic(3),
}
