/*
 * Holds an entry and its items; coverImg yields the first image item's URL, or null if there is
 * none.
 */
package com.ixvatia.model.chat

data class Baike(
    val id: String = "",
    val title: String = "",
    val sub_title: String = "",
    val img_url: String? = "",
    val brief: String = "",
    val type: String = "",
    var is_favorite: Int?,
    var item_list: MutableList<BaikeItem>?
) {
    /**
     * Declared in the class body, so equals, hashCode and copy ignore it.
     */
    var analyticsIndex = "0"

    // URL of the first image item, if any
    fun coverImg() = this.item_list?.firstOrNull { it.isImage() }?.image?.url
}
