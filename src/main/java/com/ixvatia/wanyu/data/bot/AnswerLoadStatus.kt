/*
 * Three phases of loading an answer; ordinals follow declaration order.
 */
package com.ixvatia.wanyu.data.bot

// 回答加载的各个阶段
enum class AnswerLoadStatus {
    contentLoading
    , sqAndCardLoading
    , end
}
