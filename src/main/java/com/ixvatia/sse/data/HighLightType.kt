/*
 * Lists the kinds of annotation a highlight can have.
 */
package com.ixvatia.sse.data

/**
 * 标注类型
 */
enum class HighLightType {
    marking,
    baike,
    webSearch
}
