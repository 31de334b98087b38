/*
 * Holds coin prices for capabilities and for bots, and moves them across a Parcel by hand. Each
 * lookup scans its list for the first entry whose id or key matches and returns that entry's coin
 * value. writeToParcel and Creator.createFromParcel must stay in step. Each list is written as a
 * presence flag, then a size, then its items, with capabilities before bots, and is read back in
 * that same order.
 */
package com.ixvatia.chat.data.chat

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class ChatCoinFeeData(
    @SerializedName("capabilityData")
    val capabilityData: List<CoinFeeCapability>? = null,

    @SerializedName("botData")
    val botData: List<CoinFeeBot>? = null
) : Parcelable {

    /**
     * Returns null when botData is null or when no bot's id equals the given one.
     */
    fun getBotFeeById(id: String?): Int? {
        return botData?.find { it.id == id }?.coin
    }

    /**
     * Matches on the capability's key rather than an id, and gives the same null results.
     */
    fun getCapabilityFeeById(id: String?): Int? {
        return capabilityData?.find { it.key == id }?.coin
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val capabilityList = capabilityData
        // A 0 flag marks a null list, so the reader can tell it apart from an empty list, which is
        // written as 1 followed by size 0.
        if (capabilityList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(capabilityList.size)
            capabilityList.forEach { it.writeToParcel(dest, flags) }
        }

        val botList = botData
        if (botList == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(botList.size)
            botList.forEach { it.writeToParcel(dest, flags) }
        }
    }

    class Creator : Parcelable.Creator<ChatCoinFeeData> {
        override fun createFromParcel(source: Parcel): ChatCoinFeeData {
            val capabilityList = if (source.readInt() == 0) {
                null
            } else {
                val size = source.readInt()
                ArrayList<CoinFeeCapability>(size).apply {
                    repeat(size) {
                        add(parcelableCreator<CoinFeeCapability>().createFromParcel(source))
                    }
                }
            }

            val botList = if (source.readInt() == 0) {
                null
            } else {
                val size = source.readInt()
                ArrayList<CoinFeeBot>(size).apply {
                    repeat(size) {
                        add(parcelableCreator<CoinFeeBot>().createFromParcel(source))
                    }
                }
            }

            return ChatCoinFeeData(capabilityList, botList)
        }

        override fun newArray(size: Int): Array<ChatCoinFeeData?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChatCoinFeeData> = Creator()
    }
}
