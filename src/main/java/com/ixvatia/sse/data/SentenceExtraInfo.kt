/*
 * Holds optional extra data attached to a sentence and moves it through Android Parcels by hand.
 * Each nullable object or number is written as an int presence flag (0 for null, 1 for present)
 * followed by its value. The private Parcel constructor reads the fields back in exactly the order
 * writeToParcel wrote them. Two helpers return the online search data and the reference host list,
 * falling back from refHostName to the online search data.
 */
package com.ixvatia.sse.data

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SentenceExtraInfo(
    val deepResearch: DeepResearch?,
    val webSearchDetail: WebSearchContent?,
    val onlineSearch: OnlineSearchObj?,
    val answerVisualization: String?,
    val whiteBoardEnabled: Boolean?,
    val coin: CoinObj?,
    val coinErrTextConfig: String?,
    val lastEventIndex: Int?,
    val suggestionR1: SqOtherBot?,
    val agentThinking: AgentThinkingObj?,
    var refHostName: List<RefInfo>?,
) : Parcelable {
    /**
     * Removes null entries from the online search details; returns null when there are no details.
     */
    fun getRealOnlineSearch(): OnlineSearchObj? {
        // This changes the details list in place, so every holder of this onlineSearch instance
        // sees the nulls gone.
        onlineSearch?.details?.removeAll { it == null }
        // Null comes back only when onlineSearch or its details list is null; a list left empty
        // after filtering still returns onlineSearch.
        return if (onlineSearch?.details != null) {
            onlineSearch
        } else {
            null
        }
    }

    /**
     * Uses refHostName when it has at least one entry; a null or empty refHostName falls back to
     * the online search hosts with null entries dropped, so refHostName = emptyList() yields the
     * online search list.
     */
    fun getRefHostInfoList(): List<RefInfo>? {
        return refHostName?.takeIf { it.isNotEmpty() }
            ?: run { getRealOnlineSearch()?.getRefHostInfoList()?.filterNotNull() }
    }

    /**
     * Fields are read in declaration order, matching writeToParcel step for step; a flag of 0
     * means null and no value follows, so one misordered read shifts every later field.
     */
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else DeepResearch.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else WebSearchContent.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else OnlineSearchObj.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else CoinObj.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else SqOtherBot.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else parcelableCreator<AgentThinkingObj>().createFromParcel(parcel),
        if (parcel.readInt() == 0) null else {
            // The size comes first, then one flag-and-value pair per element, so List(size) reads
            // exactly that many entries; the unchecked cast covers elements that read back as
            // null.
            val size = parcel.readInt()
            List(size) {
                if (parcel.readInt() == 0) null else RefInfo.CREATOR.createFromParcel(
                    parcel
                )
            } as List<RefInfo>
        },
    )

    /**
     * The write order must match the constructor's read order; a new field needs its flag and
     * value at the same position in both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (deepResearch == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            deepResearch.writeToParcel(parcel, flags)
        }
        if (webSearchDetail == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            webSearchDetail.writeToParcel(parcel, flags)
        }
        if (onlineSearch == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            onlineSearch.writeToParcel(parcel, flags)
        }
        // writeString encodes null itself, so strings get no presence flag and the reader matches
        // them with readString.
        parcel.writeString(answerVisualization)
        if (whiteBoardEnabled == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (whiteBoardEnabled) 1 else 0)
        }
        if (coin == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            coin.writeToParcel(parcel, flags)
        }
        parcel.writeString(coinErrTextConfig)
        if (lastEventIndex == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lastEventIndex)
        }
        if (suggestionR1 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            suggestionR1.writeToParcel(parcel, flags)
        }
        if (agentThinking == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            agentThinking.writeToParcel(parcel, flags)
        }
        if (refHostName == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(refHostName!!.size)
            refHostName!!.forEach {
                if (it == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    it.writeToParcel(parcel, flags)
                }
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SentenceExtraInfo> {
        override fun createFromParcel(parcel: Parcel): SentenceExtraInfo {
            return SentenceExtraInfo(parcel)
        }

        override fun newArray(size: Int): Array<SentenceExtraInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism looks
         * up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SentenceExtraInfo> = Creator()
    }
}
