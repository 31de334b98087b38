/*
 * Looks up a subject by id; a missing map or key yields null.
 */
package com.ixvatia.wanyu.data.feed

data class FeedAdditionResp(
    val subjectList: Map<String, FeedAdditionSubject>? = null
) {
    fun getSubject(feedId: String): FeedAdditionSubject? {
        return subjectList?.get(feedId)
    }
}
