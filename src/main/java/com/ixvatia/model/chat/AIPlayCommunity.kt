/*
 * Moves an optional list of AIPlayInfo entries through a Parcel. writeToParcel writes a presence
 * flag, then the count, then each entry in order. The nested Creator reads the same layout back
 * through AIPlayInfo.CREATOR, so both sides must change together.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
class AIPlayCommunity(
    val playList: List<AIPlayInfo>? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Null and empty lists stay distinct: null writes a single 0, while an empty list writes 1
        // and then a size of 0.
        playList?.let {
            parcel.writeInt(1)
            parcel.writeInt(it.size)
            it.forEach { info -> info.writeToParcel(parcel, flags) }
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<AIPlayCommunity> {
        override fun createFromParcel(parcel: Parcel): AIPlayCommunity = AIPlayCommunity(
            // A zero marker means the list was null; otherwise the size follows
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt().let { size ->
                    ArrayList<AIPlayInfo>(size).apply {
                        for (i in 0 until size) {
                            add(AIPlayInfo.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            }
        )

        override fun newArray(size: Int): Array<AIPlayCommunity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AIPlayCommunity> = Creator()
    }
}
