/*
 * Carries a price record parsed by Gson from JSON and passed between Android components as a
 * Parcelable, written and read by position in the order id, productId, price, toast.
 */
package com.ixvatia.chat.data.chat

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PayPriceBot(
    @SerializedName("id") val id: String? = null,
    @SerializedName("productId") val productId: String? = null,
    @SerializedName("suanliPrice") val price: String? = null,
    @SerializedName("toast") val toast: String? = null,
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(productId)
        out.writeString(price)
        out.writeString(toast)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<PayPriceBot> {
        override fun createFromParcel(parcel: Parcel): PayPriceBot {
            // Reads the strings back in write order; a null written by writeString comes back as
            // null.
            return PayPriceBot(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<PayPriceBot?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayPriceBot> = Creator()
    }
}
