/*
 * Holds a text and two color strings and carries them across an Android Parcel, so the write and
 * create paths must handle the three strings in the same order.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BotRedPoint(
    val text: String?,
    val backgroundColor: String?,
    val textColor: String?
) : Parcelable {

    /**
     * Writes text, backgroundColor, then textColor; writeString also accepts null, so any of them
     * may be absent.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        out.writeString(backgroundColor)
        out.writeString(textColor)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BotRedPoint> = object : Parcelable.Creator<BotRedPoint> {
            // Reads the strings back in write order; swapping two would mix up the values.
            override fun createFromParcel(parcel: Parcel): BotRedPoint = BotRedPoint(
                text = parcel.readString(),
                backgroundColor = parcel.readString(),
                textColor = parcel.readString(),
            )

            override fun newArray(size: Int): Array<BotRedPoint?> = arrayOfNulls(size)
        }
    }
}
