/*
 * Parcels three optional coin error texts, one CoinErrTextItem each for the not-enough, enough and
 * deduction-failed cases. writeToParcel writes a presence int before each slot and hands non-null
 * slots to CoinErrTextItem. CREATOR reads the same three slots back in the same order, so both
 * sides must change together.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import annotations.Keep as Keep2

@Keep2
data class CoinErrTextConfigObj(
    val notEnough: CoinErrTextItem? = null,
    val enough: CoinErrTextItem? = null,
    val confirmDeductionFail: CoinErrTextItem? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The field order here is the wire format. For example, notEnough = null with enough set
     * starts the parcel with 0, then 1 followed by the item's three strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (notEnough == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            notEnough.writeToParcel(dest, flags)
        }
        if (enough == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            enough.writeToParcel(dest, flags)
        }
        if (confirmDeductionFail == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            confirmDeductionFail.writeToParcel(dest, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CoinErrTextConfigObj> {
        override fun createFromParcel(parcel: Parcel): CoinErrTextConfigObj {
            return CoinErrTextConfigObj(
                if (parcel.readInt() == 0) null else CoinErrTextItem.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else CoinErrTextItem.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else CoinErrTextItem.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<CoinErrTextConfigObj?> {
            return arrayOfNulls(size)
        }
    }
}
