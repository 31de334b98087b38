/*
 * Defines the content a deep-research detail carries: a base type that holds no data, and a
 * StringContent subtype that holds one text value. Each class has its own CREATOR, so the class
 * recorded by writeParcelable decides which one rebuilds the object.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
open class DeepResearchDetailContent() : Parcelable {
    @Keep
    data class StringContent(
        val value: String = "",
    ): DeepResearchDetailContent() {
        /**
         * value is non-null, so writeToParcel always writes a string for this read to return.
         */
        constructor(parcel: Parcel) : this(parcel.readString()!!)

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(value)
        }

        companion object CREATOR : Parcelable.Creator<StringContent> {
            override fun createFromParcel(parcel: Parcel): StringContent {
                return StringContent(parcel)
            }

            override fun newArray(size: Int): Array<StringContent?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The base type holds no data, so it writes one int that its CREATOR reads and throws
        // away.
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DeepResearchDetailContent> {
        override fun createFromParcel(parcel: Parcel): DeepResearchDetailContent {
            parcel.readInt()
            return DeepResearchDetailContent()
        }

        override fun newArray(size: Int): Array<DeepResearchDetailContent?> {
            return arrayOfNulls(size)
        }
    }
}
