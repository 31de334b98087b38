/*
 * Maps feed content kinds to integer codes: 0 for text and 1 for HTML.
 */
package com.ixvatia.wanyu.data.card

enum class FeedContentType(val value: Int) {
    TEXT(0),
    HTML(1)
}
