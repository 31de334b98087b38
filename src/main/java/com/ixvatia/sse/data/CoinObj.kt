/*
 * Carries optional realBotId, status and cost ints through a Parcel, with status mutable. Each
 * field is written as a presence int, 0 for null or 1 followed by the value, and CREATOR reads
 * them back in the same order.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import annotations.Keep as Keep2

@Keep2
data class CoinObj(
    val realBotId: Int? = null,
    var status: Int? = null,
    val cost: Int? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Example: CoinObj(realBotId = 5, status = null, cost = 10) writes 1, 5, 0, 1, 10.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (realBotId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(realBotId)
        }
        // status is a var, so it is copied to a local first; the smart cast to Int works only on
        // the stable local.
        val status = this.status
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(status)
        }
        if (cost == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(cost)
        }
    }

    companion object CREATOR : Parcelable.Creator<CoinObj> {
        override fun createFromParcel(parcel: Parcel): CoinObj {
            return CoinObj(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CoinObj?> {
            return arrayOfNulls(size)
        }
    }
}
