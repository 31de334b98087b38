/*
 * Describes a card background with its url, type, pixel width and height, and optional desc, color
 * and from, and lets it travel through Android Parcels. writeToParcel and Creator.createFromParcel
 * handle the same seven fields in the same order, and CREATOR exposes the Creator under the name
 * the Parcelable framework looks up.
 */
package com.ixvatia.wanyu.data.card

import android.os.Parcel
import android.os.Parcelable
import pn.d_2

@d_2
data class CardItemBg(
    val url: String = "",
    val type: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val desc: String? = "",
    val color: String? = "",
    val from: String? = ""
) : Parcelable {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and the parcel ignore it, and a
     * copy recomputes it.
     */
    private var scale: Float? = null

    // Height-to-width ratio, computed once and cached.
    fun getHWScale(): Float {
        if (scale == null) {
            // Float division: height 1920 and width 1080 give about 1.78, while width 0 yields
            // Infinity, or NaN when height is also 0, instead of throwing. Width and height are
            // vals, so the cached value never goes stale.
            scale = height.toFloat() / width
        }
        return scale!!
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This write order must match the read order in createFromParcel exactly.
        out.writeString(url)
        out.writeString(type)
        out.writeInt(width)
        out.writeInt(height)
        out.writeString(desc)
        out.writeString(color)
        out.writeString(from)
    }

    class Creator : Parcelable.Creator<CardItemBg> {
        override fun createFromParcel(parcel: Parcel): CardItemBg {
            // url and type are asserted non-null, so a parcel holding null for either throws
            // NullPointerException.
            return CardItemBg(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),

                )
        }

        override fun newArray(size: Int): Array<CardItemBg?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardItemBg> = Creator()
    }
}
