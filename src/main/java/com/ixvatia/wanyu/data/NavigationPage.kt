/*
 * Maps each navigation page to a fixed integer id, skipping 5.
 */
package com.ixvatia.wanyu.data

enum class NavigationPage(val id: Int) {
    Feed(1),
    Topic(2),
    Tools(3),
    Message(4),
    FeedV2(6),
    Chat(7)
}
