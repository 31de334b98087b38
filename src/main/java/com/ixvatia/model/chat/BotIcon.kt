/*
 * Carries an icon URL with an optional start and end time, and isLaunch() returns the result of
 * the inherited isLaunch(start, end) call on those times. Fields go through a Parcel in the order
 * url, startTime, endTime. Each Long is written after a 0/1 presence marker, and the Parcel
 * constructor reads them back in that order.
 */
package com.ixvatia.model.chat

import android.os.Parcel
import android.os.Parcelable
import com.ixvatia.model.base.IOperateLaunch
import androidx.annotation.Keep

@Keep
class BotIcon(
    private val url: String? = "",
    private val startTime: Long? = null,
    private val endTime: Long? = null,
) : Parcelable, IOperateLaunch {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong()
    )

    fun isLaunch(): Boolean {
        return isLaunch(startTime, endTime)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        // A null time is written as a single 0, so the reader sees 0 and skips readLong.
        if (startTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(startTime)
        }
        if (endTime == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(endTime)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun getUrl(): String? {
        return url
    }

    companion object CREATOR : Parcelable.Creator<BotIcon> {
        override fun createFromParcel(parcel: Parcel): BotIcon {
            return BotIcon(parcel)
        }

        override fun newArray(size: Int): Array<BotIcon?> {
            return arrayOfNulls(size)
        }
    }

}
