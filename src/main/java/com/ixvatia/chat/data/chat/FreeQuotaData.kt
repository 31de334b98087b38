/*
 * Pairs a text string and a value string, both nullable, which are read from JSON and parcelled as
 * two strings in a fixed order.
 */
package com.ixvatia.chat.data.chat

import android.os.Parcel
import android.os.Parcelable
import annotations.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class FreeQuotaData(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("value")
    val value: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Text is written before value, and createFromParcel reads them in that order; swapping the
     * order on either side would swap the two fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<FreeQuotaData> {
        override fun createFromParcel(parcel: Parcel): FreeQuotaData {
            return FreeQuotaData(
                text = parcel.readString(),
                value = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<FreeQuotaData?> {
            return arrayOfNulls(size)
        }
    }
}
