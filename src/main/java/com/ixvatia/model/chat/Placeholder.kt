/*
 * Holds a text plus an optional start and end time, reports through isLaunch whether it currently
 * applies, and parcels itself. Each nullable time is written as a flag followed by the value;
 * Creator reads them back in the same order.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable

import com.ixvatia.model.base.IOperateLaunch

import androidx.annotation.Keep

@Keep
data class Placeholder(
    var text: String? = "",
    private val startTime: Long? = null,
    private val endTime: Long? = null
) : Parcelable, IOperateLaunch {
    /**
     * Delegates to the two-argument isLaunch from IOperateLaunch with the private times, either of
     * which may be null.
     */
    fun isLaunch(): Boolean = isLaunch(startTime, endTime)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(text)
        // writeLong cannot take null, so a 0 flag marks an absent time. For example,
        // startTime=null and endTime=5 writes text, 0, 1, 5.
        if (startTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(startTime)
        }
        if (endTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(endTime)
        }
    }

    class Creator : Parcelable.Creator<Placeholder> {
        override fun createFromParcel(parcel: Parcel): Placeholder {
            return Placeholder(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<Placeholder?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Placeholder> = Creator()
    }
}
