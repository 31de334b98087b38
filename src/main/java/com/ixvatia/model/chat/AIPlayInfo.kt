/*
 * Parcels one play entry: its title, its content and an optional list of BotCapabilityInfo items.
 * The write order is title, content, presence flag, count, then each item. createFromParcel reads
 * in that same order, so swapping two fields on one side misaligns every later read.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AIPlayInfo(
    val title: String? = "",
    val content: String? = "",
    val multimodalCapabilities: List<BotCapabilityInfo>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(content)
        multimodalCapabilities?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { info -> info.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AIPlayInfo> {
        override fun createFromParcel(parcel: Parcel): AIPlayInfo = AIPlayInfo(
            parcel.readString(),
            parcel.readString(),
            // A zero marker means the list was null; otherwise the size follows
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt().let { size ->
                    ArrayList<BotCapabilityInfo>(size).apply {
                        for (i in 0 until size) {
                            // Each nested read moves the shared parcel position forward, so
                            // whatever follows in an enclosing list starts right after the last
                            // item.
                            add(BotCapabilityInfo.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            }
        )

        override fun newArray(size: Int): Array<AIPlayInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AIPlayInfo> = Creator()
    }
}
