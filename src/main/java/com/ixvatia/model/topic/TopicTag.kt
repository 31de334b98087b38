/*
 * Parcelable tag pair of id and text, written and read by hand through the static CREATOR field,
 * which Android looks up by name.
 */
package com.ixvatia.model.topic

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TopicTag(
    val id: String?,
    val text: String?,
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(text)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<TopicTag> {
        /**
         * Reads id then text, the same order writeToParcel writes them; changing the order on
         * either side would swap the two fields.
         */
        override fun createFromParcel(parcel: Parcel): TopicTag {
            return TopicTag(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<TopicTag?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopicTag> = Creator()
    }
}
