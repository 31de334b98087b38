/*
 * Holds one card's extra subject info and checks whether it is usable.
 */
package com.ixvatia.wanyu.data.feed

data class FeedAdditionSubject(
    val cardId: String? = null,
    val avator: String? = null,
    val button: String? = null,
    val buttonPush: String? = null,
    val subject: String? = null
) {
    fun hasEffectiveInfo(): Boolean {
        // True only if cardId, button and buttonPush are non-empty and subject or avator is too.
        return !(buttonPush.isNullOrEmpty() || button.isNullOrEmpty() || cardId.isNullOrEmpty() || (subject.isNullOrEmpty() && avator.isNullOrEmpty()))
    }
}
