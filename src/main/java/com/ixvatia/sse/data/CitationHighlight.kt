/*
 * Describes one highlighted search citation (its index, character range, order, and URL and answer
 * highlight text) and flattens it into an Android Parcel. Each nullable Int is written as a
 * presence flag followed by the value, and the Parcel constructor reads the flag first to decide
 * whether a value follows.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 搜索引用高亮
 * @param index 搜索引用索引
 * @param matchFrom 起始字符索引
 * @param matchTo 结束字符索引
 * @param order 搜索排序
 * @param urlHighlight url高亮
 * @param answerHighlight 答案高亮
 */
@Keep
data class CitationHighlight(
    val index: Int?,
    val matchFrom: Int?,
    val matchTo: Int?,
    val order: Int?,
    val urlHighlight: String?,
    val answerHighlight: String?,
): Parcelable {
    /**
     * Each flag is read before its value. For example, an index of 5 is stored as 1 then 5 and
     * reads back as 5, while a null index is stored as a single 0, so the next read belongs to
     * matchFrom.
     */
    constructor(parcel: Parcel) : this(
        index = if (parcel.readInt() == 0) null else parcel.readInt(),
        matchFrom = if (parcel.readInt() == 0) null else parcel.readInt(),
        matchTo = if (parcel.readInt() == 0) null else parcel.readInt(),
        order = if (parcel.readInt() == 0) null else parcel.readInt(),
        urlHighlight = parcel.readString(),
        answerHighlight = parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        index?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        matchFrom?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        matchTo?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        order?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(urlHighlight)
        parcel.writeString(answerHighlight)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CitationHighlight> {
        override fun createFromParcel(parcel: Parcel): CitationHighlight {
            return CitationHighlight(parcel)
        }

        override fun newArray(size: Int): Array<CitationHighlight?> {
            return arrayOfNulls(size)
        }
    }
}
