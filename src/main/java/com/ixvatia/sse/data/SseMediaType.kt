/*
 * Lets a media-kind enum travel in a Parcel as its constant name, which createFromParcel turns
 * back into a constant with valueOf.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
enum class SseMediaType: Parcelable {
    camera,
    image,
    file,
    ;
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<SseMediaType> {
        override fun createFromParcel(parcel: Parcel): SseMediaType {
            // Any string other than exactly camera, image or file makes valueOf throw, and a null
            // string fails the !! first.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SseMediaType?> {
            return arrayOfNulls(size)
        }
    }
}
