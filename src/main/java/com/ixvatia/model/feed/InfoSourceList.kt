/*
 * Source list that yields avatars and a count label for display.
 */
package com.ixvatia.model.feed

import kotlin.collections.ArrayList

class InfoSourceList : ArrayList<InfoSource>() {


    /**
     * 取前三个头像：去重、优先有icon，再补空
     */
    fun getAggregateInfoSource(
        sourceSizeFormatText: String,
        n: Int = 3
    ): Pair<List<String?>, String> {
        val imgList = this.map { it.icon }
        val imgListNew = imgList.distinct()
        val iconList = mutableListOf<String?>()
        val nullList = mutableListOf<String?>()
        imgListNew.forEach {
            if (!it.isNullOrEmpty()) {
                iconList.add(it)
            } else {
                nullList.add(it)
            }
        }
        // Example: icons a, null, a, empty give a, null, empty; real icons lead, blanks fill up to
        // n.
        val avatarList = (iconList + nullList).take(n)
        // The count uses the undeduplicated size; an empty list gives an empty label without
        // formatting.
        val sourceSizeText = if (isEmpty())"" else String.format(sourceSizeFormatText, size)
        return Pair(avatarList, sourceSizeText)
    }


}
