/*
 * Parcelable payloads for the steps of an online search: a base type plus data subclasses holding
 * a string, a string list or a web search result list. Each subclass overrides writeToParcel and
 * has its own CREATOR, whose reads mirror its writes field for field. The base itself writes and
 * reads only one int. When stored through writeParcelable, as OnlineSearchDetail does, the
 * concrete class name is recorded, so the matching CREATOR is chosen on read.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * 联网搜索过程内容
 */
@Keep
open class OnlineSearchContent(): Parcelable {
    /**
     * The base carries no data, and createFromParcel only consumes this int and ignores it, so the
     * two must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OnlineSearchContent> {
        override fun createFromParcel(parcel: Parcel): OnlineSearchContent {
            parcel.readInt()
            return OnlineSearchContent()
        }

        override fun newArray(size: Int): Array<OnlineSearchContent?> {
            return arrayOfNulls(size)
        }
    }

    @Keep
    data class StringContent(val value: String = "") : OnlineSearchContent() {
        /**
         * Subclasses do not call the base writer, so their parcels start directly with their own
         * fields.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
        }

        companion object CREATOR : Parcelable.Creator<StringContent> {
            override fun createFromParcel(parcel: Parcel): StringContent {
                // The !! holds for parcels written above, because value is non-null.
                return StringContent(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<StringContent?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class StringListContent(val values: List<String> = emptyList()) : OnlineSearchContent() {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeStringList(values)
        }

        companion object CREATOR : Parcelable.Creator<StringListContent> {
            override fun createFromParcel(parcel: Parcel): StringListContent {
                // An empty list comes back as an empty ArrayList, not null.
                return StringListContent(parcel.createStringArrayList()!!)
            }

            override fun newArray(size: Int): Array<StringListContent?> {
                return arrayOfNulls(size)
            }
        }
    }

    @Keep
    data class WebSearchListContent(
        val totalCount: Int,
        val details: List<WebSearchItem> = emptyList(),
        val refHostName: List<RefInfo?>? = emptyList()
    ) : OnlineSearchContent() {
        /**
         * The layout is totalCount, the size of details, each item, and then a presence flag for
         * refHostName. After that come its size and a flag before each RefInfo. For example,
         * refHostName = [a, null] writes 1, 2, 1, a's fields, 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(totalCount)
            parcel.writeInt(details.size)
            // Items are written inline, with no class name and no null flag, so the reader must
            // call WebSearchItem.CREATOR directly for exactly detailsSize items.
            details.forEach {
                it.writeToParcel(parcel, flags)
            }
            if (refHostName == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(refHostName.size)
                refHostName.forEach { info ->
                    if (info == null) {
                        parcel.writeInt(0)
                    } else {
                        parcel.writeInt(1)
                        info.writeToParcel(parcel, flags)
                    }
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<WebSearchListContent> {
            override fun createFromParcel(parcel: Parcel): WebSearchListContent {
                val totalCount = parcel.readInt()
                val detailsSize = parcel.readInt()
                val details = mutableListOf<WebSearchItem>()
                repeat(detailsSize) {
                    details.add(WebSearchItem.CREATOR.createFromParcel(parcel))
                }
                // 0 means refHostName was null, so a null list and an empty list stay distinct
                // after the round trip.
                val refHostNameFlag = parcel.readInt()
                val refHostName = if (refHostNameFlag == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    ArrayList<RefInfo?>(size).apply {
                        repeat(size) {
                            val infoFlag = parcel.readInt()
                            val info = if (infoFlag == 0) null else RefInfo.CREATOR.createFromParcel(parcel)
                            add(info)
                        }
                    }
                }
                return WebSearchListContent(totalCount, details, refHostName)
            }

            override fun newArray(size: Int): Array<WebSearchListContent?> {
                return arrayOfNulls(size)
            }
        }

    }

}
