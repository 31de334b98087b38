/*
 * Keeps a title and indexed thinking entries, creating entries on demand and finding the selected
 * one.
 */
package com.ixvatia.sse.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Thinking(
    var appHeadTitle: String? = null,
    var details: ArrayList<ThinkingDetail>? = arrayListOf()
) : Parcelable {

    /**
     * Returns the first entry with this index; otherwise appends a new empty one, unstored when
     * details is null.
     */
    fun geThinking(index: Int): ThinkingDetail {
        val find = details?.find { it.thinkIndex == index }
        find?.run {
            return this
        }
        val thinkingDetail = ThinkingDetail(index, null, null)
        details?.add(thinkingDetail)
        return thinkingDetail
    }

    /**
     * First entry whose selected is exactly true, else null.
     */
    fun getSelectedThinking(): ThinkingDetail? {
        details?.forEach {
            if (it.selected == true) {
                return it
            }
        }
        return null
    }

    fun getSelectedThinkingContent(): String {
        return getSelectedThinking()?.content?.trim() ?: ""
    }

    override fun describeContents(): Int {
        return 0
    }

}
