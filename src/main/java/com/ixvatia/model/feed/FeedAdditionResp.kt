/*
 * Holds an optional id-to-subject map; getSubject returns null when the map or the key is missing.
 */
package com.ixvatia.model.feed

data class FeedAdditionResp(
    val subjectList: Map<String, FeedAdditionSubject>? = null
) {
    fun getSubject(feedId: String): FeedAdditionSubject? {
        if (subjectList?.containsKey(feedId) == true) {
            return subjectList[feedId]
        }
        return null
    }
}
