/*
 * Holds one step of an online search: its stage, a title and a polymorphic content payload. These
 * are parcelled in that order and read back in the same order.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OnlineSearchDetail (
    val stage: OnlineSearchStage? = null,
    val title: String? = null,
    val content: OnlineSearchContent? = null,
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The stage is written as a presence flag and then its enum name, so both sides need the
        // same constant names; on read, valueOf throws IllegalArgumentException for an unknown
        // name.
        parcel.writeInt(stage?.let { 1 } ?: 0)
        stage?.run { parcel.writeString(name) }
        parcel.writeString(title)
        // writeParcelable records the concrete subclass, so its own CREATOR is used on read, and a
        // null content reads back as null.
        parcel.writeParcelable(content, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OnlineSearchDetail> {
        override fun createFromParcel(parcel: Parcel): OnlineSearchDetail {
            val stageFlag = parcel.readInt()
            val stage = if (stageFlag != 0) {
                OnlineSearchStage.valueOf(parcel.readString()!!)
            } else {
                null
            }
            return OnlineSearchDetail(
                stage = stage,
                title = parcel.readString(),
                content = parcel.readParcelable(OnlineSearchDetail::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<OnlineSearchDetail?> {
            return arrayOfNulls(size)
        }
    }


}
