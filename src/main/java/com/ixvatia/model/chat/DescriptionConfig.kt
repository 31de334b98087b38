/*
 * Wraps a single optional text content and parcels it as one nullable string. writeToParcel writes
 * it and CREATOR reads it back.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class DescriptionConfig(
    val content: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DescriptionConfig> =
            object : Parcelable.Creator<DescriptionConfig> {
                // readString returns null where a null string was written, so an absent content
                // round-trips as null rather than as an empty string.
                override fun createFromParcel(parcel: Parcel): DescriptionConfig {
                    return DescriptionConfig(
                        content = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<DescriptionConfig?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
    }
}
