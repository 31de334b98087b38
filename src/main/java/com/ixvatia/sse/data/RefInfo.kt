/*
 * Carries a reference's index and host name, which Gson fills from the serialized names, plus a
 * mutable position of its link in the content, and moves all three across Android parcels.
 * Equality and hashing both cover all three fields, so changing linkIndexOnContent while the
 * object sits in a hash-based set or map changes its hash.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Nullable
import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class RefInfo(
    @SerializedName("index") @Nullable val index: String?,
    @SerializedName("hostName") @Nullable val hostName: String?,
    var linkIndexOnContent: Int = -1
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        return other is RefInfo && index == other.index && hostName == other.hostName && linkIndexOnContent == other.linkIndexOnContent
    }

    // Hash derived from the same fields compared in equals
    override fun hashCode(): Int {
        // With both strings null and linkIndexOnContent left at -1, the result is 31 * (31 * 0 +
        // 0) + (-1) = -1.
        return 31 * (31 * (index?.hashCode() ?: 0) + (hostName?.hashCode() ?: 0)) + linkIndexOnContent
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes index, hostName, then linkIndexOnContent; createFromParcel reads them back in that
     * same order, so the two must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(index)
        parcel.writeString(hostName)
        parcel.writeInt(linkIndexOnContent)
    }

    class Creator : Parcelable.Creator<RefInfo> {
        override fun createFromParcel(source: Parcel): RefInfo = RefInfo(
            source.readString(),
            source.readString(),
            source.readInt()
        )

        override fun newArray(size: Int): Array<RefInfo?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RefInfo> = Creator()
    }
}
