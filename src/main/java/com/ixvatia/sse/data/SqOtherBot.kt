/*
 * Carries a bot entry of three optional strings and an optional ability through Android Parcels.
 * Fields are written in a fixed order, and createFromParcel reads them back in that same order.
 * The ability is nested by writing a presence flag and then calling its own writeToParcel.
 */
package com.ixvatia.sse.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class SqOtherBot(
    val title: String?,
    val icon: String?,
    val defaultQuery: String?,
    val aiAbility: SseAbility?,
) : Parcelable {
    /**
     * True exactly when an ability object is present, even if that ability's id is null.
     */
    fun supportXbb(): Boolean = aiAbility != null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(icon)
        parcel.writeString(defaultQuery)
        if (aiAbility == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            aiAbility.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<SqOtherBot> {
        override fun createFromParcel(parcel: Parcel): SqOtherBot {
            return SqOtherBot(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else SseAbility.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<SqOtherBot?> {
            return arrayOfNulls(size)
        }
    }
}
