/*
 * Content format codes, with TEXT as 0 and HTML as 1.
 */
package com.ixvatia.model.feed

enum class FeedContentType(val value: Int) {
    TEXT(0),
    HTML(1)
}
