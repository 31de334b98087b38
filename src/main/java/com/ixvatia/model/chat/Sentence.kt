/*
 * Holds one chat sentence with its text, timing and status ints, optional highlight lists and
 * optional extra info, and parcels it by hand. writeToParcel emits the fixed fields first, then
 * the two lists and the extra info in flagged form. Creator.createFromParcel reads them back in
 * exactly that order, so adding or reordering a field means changing both. Nested
 * TermHighLightItem and SentenceExtraInfo values are written through their own writeToParcel and
 * rebuilt through their CREATOR.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class Sentence(
    val sentenceId: String="",
    val contents: String = "",
    val sentTime: String = "",
    val state: Int,
    val feedback: Int = 0,
    val isFavorited: Int = 0,
    val direction: Int = 0,
    val timestamp: String? = null,
    val termHighLight: List<TermHighLightItem>?,
    val markingHighLight: List<TermHighLightItem>?,
    val extraInfo: SentenceExtraInfo?
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(sentenceId)
        parcel.writeString(contents)
        parcel.writeString(sentTime)
        parcel.writeInt(state)
        parcel.writeInt(feedback)
        parcel.writeInt(isFavorited)
        parcel.writeInt(direction)
        // timestamp may be null, but writeString and readString carry null directly, so unlike the
        // lists below it needs no flag.
        parcel.writeString(timestamp)
        // each nullable value is preceded by a flag: 0 for null, 1 for present
        if (termHighLight == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            // Example: a two-item list writes 1, 2 and then the two items. An empty list writes 1,
            // 0 and reads back as an empty list, not as null.
            parcel.writeInt(termHighLight.size)
            termHighLight.forEach { it ->
                it.writeToParcel(parcel,flags)
            }
        }
        if (markingHighLight == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(markingHighLight.size)
            markingHighLight.forEach {
                it.writeToParcel(parcel,flags)
            }
        }
        if (extraInfo == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            extraInfo.writeToParcel(parcel,flags)
        }
    }

    class Creator : Parcelable.Creator<Sentence> {
        override fun createFromParcel(source: Parcel): Sentence {
            // Kotlin evaluates arguments left to right, so these reads consume the parcel in the
            // order writeToParcel wrote it. The first three strings are never null when they come
            // from writeToParcel, which the !! relies on.
            return Sentence(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readInt(),
                source.readString(),
                if (source.readInt() == 0){
                    // A flag of 0 means no size or items follow, so the next read is the
                    // markingHighLight flag.
                    null
                } else{
                    val size = source.readInt()
                    mutableListOf<TermHighLightItem>().apply {
                        repeat(size){
                            add(TermHighLightItem.CREATOR.createFromParcel(source))
                        }
                    }
                },
                if (source.readInt() == 0){
                    null
                } else{
                    val size = source.readInt()
                    mutableListOf<TermHighLightItem>().apply {
                        repeat(size){
                            add(TermHighLightItem.CREATOR.createFromParcel(source))
                        }
                    }
                },
                if (source.readInt() == 0){
                    null
                } else{
                    // Reads the extra info from the parcel only after its flag is 1; its own
                    // CREATOR reads its inner flag and payload.
                    SentenceExtraInfo.CREATOR.createFromParcel(source)
                }
            )
        }

        override fun newArray(size: Int): Array<Sentence?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Sentence> = Creator()
    }
}
