/*
 * Carries a price record keyed by key, parsed from JSON by Gson and moved between Android
 * components as a Parcelable.
 */
package com.ixvatia.chat.data.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PayPriceCapability(
    @SerializedName("key") val key: String? = null,
    @SerializedName("productId") val productId: String? = null,
    @SerializedName("suanliPrice") val price: String? = null,
    @SerializedName("toast") val toast: String? = null,
) : Parcelable {

    /**
     * The write order must match the reads in createFromParcel, since a parcel carries no field
     * names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(key)
        out.writeString(productId)
        out.writeString(price)
        out.writeString(toast)
    }

    /**
     * Returns zero because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PayPriceCapability> {
        override fun createFromParcel(parcel: Parcel): PayPriceCapability {
            return PayPriceCapability(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<PayPriceCapability?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayPriceCapability> = Creator()
    }
}
