/*
 * Holds one card's optional subject fields and checks that the required ones are non-empty.
 */
package com.ixvatia.model.feed

data class FeedAdditionSubject(
    val cardId: String? = null,
    val avator: String? = null,
    val button: String? = null,
    val buttonPush: String? = null,
    val subject: String? = null
) {
    fun hasEffectiveInfo(): Boolean {
        if (buttonPush.isNullOrEmpty()) return false
        if (button.isNullOrEmpty()) return false
        // && binds before ||, so this rejects an empty cardId, or an empty subject and avator
        // together.
        if (cardId.isNullOrEmpty() || subject.isNullOrEmpty() && avator.isNullOrEmpty()) return false
        return true
    }
}
