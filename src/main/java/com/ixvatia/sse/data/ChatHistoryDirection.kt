package com.ixvatia.sse.data

/**
 * 翻页方向
 *
 */
enum class ChatHistoryDirection(val value: Int) {
    /**
     * 向上滑动
     */
    UP_SCROLL(1),

    /**
     * 向下滑动
     */
    DOWN_SCROLL(2),

    /**
     * 跳转
     */
    JUMP(3)
}
