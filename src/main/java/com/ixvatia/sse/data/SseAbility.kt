/*
 * Wraps one optional id so it can travel in a Parcel, either alone or nested inside SqOtherBot.
 * SqOtherBot's writer calls writeToParcel directly after its own presence flag.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SseAbility(
    val id: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<SseAbility> {
        override fun createFromParcel(parcel: Parcel): SseAbility {
            return SseAbility(parcel.readString())
        }

        override fun newArray(size: Int): Array<SseAbility?> {
            return arrayOfNulls(size)
        }
    }
}
