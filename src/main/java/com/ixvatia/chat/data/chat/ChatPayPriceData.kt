/*
 * Holds two nullable price lists, one for capabilities and one for bots, with lookups that turn an
 * id into a price string, and parcels both lists so the object can pass between Android
 * components.
 */
package com.ixvatia.chat.data.chat

import android.os.Parcel
import android.os.Parcelable
import annotations.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
data class ChatPayPriceData(
    @SerializedName("capabilityData")
    val capabilityData: List<PayPriceCapability>? = null,
    @SerializedName("botData")
    val botData: List<PayPriceBot>? = null
) : Parcelable {
    /**
     * Returns the price of the first bot whose id equals the given id, or null when the list is
     * absent or nothing matches.
     */
    fun getBotFeeById(id: String?): String? {
        return botData?.find { it.id == id }?.price
    }

    /**
     * Capabilities are matched on key rather than id, and the first match wins.
     */
    fun getCapabilityFeeById(id: String?): String? {
        return capabilityData?.find { it.key == id }?.price
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each list is written as a 0/1 presence flag, then its size, then the items one after
     * another; items carry no null marker because the list type forbids null elements.
     * createFromParcel must read the capability list before the bot list.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (capabilityData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(capabilityData.size)
            for (item in capabilityData) {
                item.writeToParcel(dest, flags)
            }
        }
        if (botData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(botData.size)
            for (item in botData) {
                item.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ChatPayPriceData> {
        override fun createFromParcel(parcel: Parcel): ChatPayPriceData {
            val hasCapability = parcel.readInt()
            val capabilityData = if (hasCapability == 0) null else {
                val size = parcel.readInt()
                // A list that was written empty comes back as an empty list, not null.
                ArrayList<PayPriceCapability>(size).apply {
                    repeat(size) {
                        add(PayPriceCapability.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            val hasBot = parcel.readInt()
            val botData = if (hasBot == 0) null else {
                val size = parcel.readInt()
                ArrayList<PayPriceBot>(size).apply {
                    repeat(size) {
                        add(PayPriceBot.CREATOR.createFromParcel(parcel))
                    }
                }
            }
            return ChatPayPriceData(
                capabilityData = capabilityData,
                botData = botData
            )
        }

        override fun newArray(size: Int): Array<ChatPayPriceData?> {
            return arrayOfNulls(size)
        }
    }
}
